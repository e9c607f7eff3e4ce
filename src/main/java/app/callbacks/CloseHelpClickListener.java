package app.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.AppManager;

/**
 * Close button of the app manager's swipe help dialog.
 */
public final class CloseHelpClickListener implements View.OnClickListener {
    public final AppManager fragment;

    public CloseHelpClickListener(AppManager fragment) {
        this.fragment = fragment;
    }

    /**
     * Any click hides the help. The clicked view is not inspected.
     */
    @Override
    public final void onClick(View view) {
        fragment.hideHelp();
    }
}
