/*
 * Creates and shows a progress dialog for BattrySeverFragment and stores it in the outer
 * fragment's dialog field. The message is the progress_text string with a colour span and a
 * roboto_regular typeface span over its whole length. Touches outside the dialog do not close it,
 * but it stays cancellable. BatteryAppsLoader runs this on the UI thread.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.BattrySeverFragment;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;

public final class ProgressDialogCreator implements Runnable {
    public final BattrySeverFragment.CreateAsync task;

    @Override
    public final void run() {
        BattrySeverFragment.CreateAsync createAsync = this.task;
        createAsync.outer.dialog = new ProgressDialog(createAsync.outer.mContext);
        SpannableString spannableString = new SpannableString(createAsync.outer.mContext.getResources().getString(R.string.progress_text));
        spannableString.setSpan(new ForegroundColorSpan(-16777216), 0, spannableString.length(), 0);
        Typeface typeface = ResourcesCompat.getFont(createAsync.outer.mContext, R.font.roboto_regular);
        // The span end is the length of the freshly read string, which equals the message length;
        // SPAN_INCLUSIVE_INCLUSIVE extends the span to text inserted at either edge.
        spannableString.setSpan(new CustomTypefaceSpan("", typeface), 0, createAsync.outer.mContext.getResources().getString(R.string.progress_text).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        createAsync.outer.dialog.setMessage(spannableString);
        createAsync.outer.dialog.setCanceledOnTouchOutside(false);
        createAsync.outer.dialog.setCancelable(true);
        createAsync.outer.dialog.show();
    }

    public ProgressDialogCreator(BattrySeverFragment.CreateAsync task) {
        this.task = task;
    }
}
