/*
 * Hides the memory label, then continues the RAM loading animation by calling animationAfterCircle
 * on the owner's outer screen. MemoryTextUpdater posts this 1.5 seconds after showing the label;
 * requireNonNull stops at once on a null owner.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1$6;

import java.util.Objects;

public final class HideViewAfterAnimation implements Runnable {
    public final RAMLoading_Screen1$6 owner;
    public final TextView textView;

    @Override
    public final void run() {
        RAMLoading_Screen1$6 owner = this.owner;
        TextView textView = this.textView;
        Objects.requireNonNull(owner);
        textView.setVisibility(View.GONE);
        owner.this$0.animationAfterCircle();
    }

    public HideViewAfterAnimation(RAMLoading_Screen1$6 owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }
}
