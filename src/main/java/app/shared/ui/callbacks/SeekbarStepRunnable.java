package app.shared.ui.callbacks;

import com.briletia.speedboosternewdesign.fragment.Cpu_Scan_Fragment;

/**
 * Runs one seekbar step of the CPU cool-down on the UI thread.
 */
public final class SeekbarStepRunnable implements Runnable {
    public final Cpu_Scan_Fragment fragment;

    public SeekbarStepRunnable(Cpu_Scan_Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each run calls animateSeekbar once. While it is posted, it keeps the fragment referenced.
     */
    @Override
    public final void run() {
        fragment.animateSeekbar();
    }
}
