package app.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small helpers that the adapters, dialogs and background tasks share: inflating a row layout,
 * starting a StringBuilder and putting a string resource into a TextView.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /**
     * Only parent's context is used. With a non-null root and attachToRoot true, LayoutInflater
     * returns root rather than the new view.
     */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void setTextFromRes(Context context, int stringRes, TextView textView) {
        textView.setText(context.getResources().getString(stringRes));
    }
}
