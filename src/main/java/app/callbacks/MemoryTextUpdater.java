/*
 * Shows the used/total memory label on the RAM loading screen, then hides it after 1.5 seconds
 * through HideViewAfterAnimation, which also continues the animation. For example, used "1.2 GB"
 * and total "3.8 GB" give "(1.2 GB/3.8 GB)".
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1$6;

import app.util.TextHelper;

public final class MemoryTextUpdater implements Runnable {
    public final RAMLoading_Screen1$6 owner;
    public final TextView textView;

    @Override
    public final void run() {
        RAMLoading_Screen1$6 owner = this.owner;
        TextView textView = this.textView;
        // Once the animation has finished, nothing is shown or scheduled, so animationAfterCircle
        // is not reached from here.
        if (!owner.this$0.isAnimationFinished) {
            StringBuilder builder = TextHelper.builder("(");
            builder.append(owner.this$0._constants.mUsedMemoryString);
            builder.append("/");
            builder.append(owner.this$0._constants.mTotalMemoryString);
            builder.append(")");
            textView.setText(builder.toString());
            textView.setVisibility(View.VISIBLE);
            // A main-looper Handler makes the hide run on the UI thread no matter which thread ran
            // this.
            new Handler(Looper.getMainLooper()).postDelayed(new HideViewAfterAnimation(owner, textView), 1500L);
        }
    }

    public MemoryTextUpdater(RAMLoading_Screen1$6 owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }
}
