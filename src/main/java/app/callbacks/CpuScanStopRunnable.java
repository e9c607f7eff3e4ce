package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.Cpu_Scan_Fragment$10;

/**
 * Ends the scan visuals: both snowfall layouts are stopped first, then the circle animation is run
 * with true.
 */
public final class CpuScanStopRunnable implements Runnable {
    public final Cpu_Scan_Fragment$10 owner;

    @Override
    public final void run() {
        Cpu_Scan_Fragment$10 owner = this.owner;
        owner.this$0.snowFlakesLayout.stoptimer();
        owner.this$0.snowFlakesLayout2.stoptimer();
        owner.this$0.circleanim(true);
    }

    public CpuScanStopRunnable(Cpu_Scan_Fragment$10 owner) {
        this.owner = owner;
    }
}
