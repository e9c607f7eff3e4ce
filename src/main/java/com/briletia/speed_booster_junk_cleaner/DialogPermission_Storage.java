package com.briletia.speed_booster_junk_cleaner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Non-cancellable dialog with a custom theme.
 */
public class DialogPermission_Storage extends Dialog {
    static Context mContext;
    public static DialogPermission_Storage dialog;
    public DialogPermission_Storage(Context context, int theme) {
        super(context, theme);
    }
    protected DialogPermission_Storage(Context context, boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public DialogPermission_Storage(Context context) {
        super(context);
    }
    public static DialogPermission_Storage getInstance(Context context) {

        // A new dialog is built on every call, replacing the static one; the name does not imply a
        // single instance.
        dialog = new DialogPermission_Storage(context, R.style.DialogCustomTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The context is stored statically and outlives the dialog until the next call.
        mContext = context;
        return dialog;
    }

}
