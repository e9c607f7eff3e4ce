package app.shared.common.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreenUnselect_Fragment;

/**
 * Back button of the screen that adds apps to the ignore list.
 */
public final class BackClickListener implements View.OnClickListener {
    public final IgnoreRamScreenUnselect_Fragment fragment;

    public BackClickListener(IgnoreRamScreenUnselect_Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every click goes to the fragment's back handling. The view is ignored, so one listener can
     * serve several views.
     */
    @Override
    public final void onClick(View view) {
        fragment.handleBackPress();
    }
}
