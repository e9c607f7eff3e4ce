/*
 * Runnable that ends the memory text step. It hides the given TextView (8 is View.GONE), then
 * calls animationAfterCircle on the fragment reached through the animation thread's outer field.
 * MemoryUsageTextTask posts it 1.5 seconds after showing the text.
 */
package app.callbacks;

import android.widget.TextView;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen_Oreo;

public final class AnimationEndTask implements Runnable {
    public final RAMLoading_Screen_Oreo.MemoryAnimationThread task;
    public final TextView textView;

    public AnimationEndTask(RAMLoading_Screen_Oreo.MemoryAnimationThread thread, TextView textView) {
        this.task = thread;
        this.textView = textView;
    }

    @Override
    public final void run() {
        RAMLoading_Screen_Oreo.MemoryAnimationThread thread = this.task;
        TextView textView = this.textView;
        textView.setVisibility(8);
        thread.outer.animationAfterCircle();
    }
}
