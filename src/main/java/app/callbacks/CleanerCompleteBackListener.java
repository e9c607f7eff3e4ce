/*
 * Click listener bound to one CleaneCompletescreen instance. It ignores the clicked view and
 * forwards every click to that fragment's back method.
 */
package app.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;

public final class CleanerCompleteBackListener implements View.OnClickListener {
    public final CleaneCompletescreen fragment;

    public CleanerCompleteBackListener(CleaneCompletescreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.back();
    }
}
