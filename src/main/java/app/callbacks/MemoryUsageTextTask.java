/*
 * Shows the used and total memory strings as "(used/total)" in the given TextView. About 1.5
 * seconds later, it runs AnimationEndTask on the main looper to hide the text and continue the
 * animation.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen_Oreo;

import app.util.TextHelper;

public final class MemoryUsageTextTask implements Runnable {
    public final RAMLoading_Screen_Oreo.MemoryAnimationThread task;
    public final TextView textView;

    public MemoryUsageTextTask(RAMLoading_Screen_Oreo.MemoryAnimationThread thread, TextView textView) {
        this.task = thread;
        this.textView = textView;
    }

    @Override
    public final void run() {
        RAMLoading_Screen_Oreo.MemoryAnimationThread thread = this.task;
        TextView textView = this.textView;
        // Once isAnimationFinished is set, nothing is shown or scheduled, so a late run cannot
        // restart the sequence.
        if (!thread.outer.isAnimationFinished) {
            textView.setText(TextHelper.newBuilder("(").append(thread.outer._constants.mUsedMemoryString).append("/").append(thread.outer._constants.mTotalMemoryString).append(")").toString());
            // 0 is View.VISIBLE.
            textView.setVisibility(0);
            new Handler(Looper.getMainLooper()).postDelayed(new AnimationEndTask(thread, textView), 1500L);
        }
    }
}
