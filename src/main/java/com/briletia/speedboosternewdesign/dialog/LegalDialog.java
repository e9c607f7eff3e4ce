/*
 * Shows the legal screen with links to the privacy policy and the terms of service. For a set of
 * currencies it also shows an entry that opens PersonalDataReqDialog. onCreate applies the
 * Constants font scale and locale, inflates the layout, colours the host activity's status bar and
 * sets the personal-data row's visibility; onStart wires up the clicks. Both links open the same
 * web page at different anchors through an ACTION_VIEW intent.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.LegalDialogCloseListener;
import app.dialog.listeners.LegalDialogDismissListener;

public class LegalDialog extends Dialog {
    public static final int NONE = 0;
    
    private final Context context;
    private final Activity activity;

    public LegalDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both Constants calls run before setContentView, so the layout is inflated only after
        // they have acted on the context.
        Constants.getInstance().setfontscale(context);
        Constants.getInstance().setLocale(context);
        setContentView(R.layout.dialog_legal);
        FirebaseUtils.crashlyticsCurrentScreen("LegalDialog");
        // setStatusBarColor exists from API 21. The flag lets the window draw the status bar
        // background so the colour appears. The window changed is the host activity's, not the
        // dialog's.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            );
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
        SharedPreferenceApplication shref = SharedPreferenceApplication.getInstance();
        // The match below ignores case, so "eur" counts as EUR. txtPersonalData and view4 are
        // always shown or hidden together.
        String currency = shref.getCurrencyValue(context);

        // The personal data entry is only offered for these currencies
        if (currency.equalsIgnoreCase("EUR") || currency.equalsIgnoreCase("GBP") || currency.equalsIgnoreCase("BGN") || currency.equalsIgnoreCase("CZK") || currency.equalsIgnoreCase("DKK") || currency.equalsIgnoreCase("HRK") || currency.equalsIgnoreCase("HUF") || currency.equalsIgnoreCase("PLN") || currency.equalsIgnoreCase("RON") || currency.equalsIgnoreCase("SEK")) {
            findViewById(R.id.txtPersonalData).setVisibility(View.VISIBLE);
            findViewById(R.id.view4).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txtPersonalData).setVisibility(View.GONE);
            findViewById(R.id.view4).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Constants.getInstance().addScreenEvent("LeagalDialog");
        ImageView close = findViewById(R.id.backbutton);
        close.setOnClickListener(new LegalDialogCloseListener(this));

        TextView txtPrivcyPolicy = findViewById(R.id.txtPrivcyPolicy);
        txtPrivcyPolicy.setOnClickListener(view -> openUrl(true));

        TextView txtTOS = findViewById(R.id.txtTOS);
        txtTOS.setOnClickListener(view -> openUrl(false));

        TextView txtPersonalData = findViewById(R.id.txtPersonalData);
        // The dismiss listener is attached after show() and is the single shared
        // LegalDialogDismissListener.instance.
        txtPersonalData.setOnClickListener(view -> {
            Dialog savedialog = new PersonalDataReqDialog(context, R.style.subscription);
            savedialog.show();
            savedialog.setOnDismissListener(LegalDialogDismissListener.instance);

        });
    }

    /**
     * true selects the privacy anchor and false the terms anchor of the same page.
     * FLAG_ACTIVITY_NEW_TASK is set because context need not be an Activity, and Android requires
     * that flag to start an activity from a non-Activity context.
     */
    private void openUrl(boolean isPrivacyPolicy) {
        String mURL = isPrivacyPolicy ? "https://www.vendor.example/app-privacy-policy.html#privacy" : "https://www.vendor.example/app-privacy-policy.html#terms";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(mURL));

        context.startActivity(i);
    }

}
