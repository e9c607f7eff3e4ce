/*
 * Ends the CPU scan animation on a Cpu_Scan_Fragment: it stops the timers of both snow-flake
 * layouts, then calls circleanim with true.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.Cpu_Scan_Fragment;

public final class CpuScanStopRunnable implements Runnable {
    public final Cpu_Scan_Fragment owner;

    @Override
    public final void run() {
        Cpu_Scan_Fragment owner = this.owner;
        owner.snowFlakesLayout.stoptimer();
        owner.snowFlakesLayout2.stoptimer();
        owner.circleanim(true);
    }

    public CpuScanStopRunnable(Cpu_Scan_Fragment owner) {
        this.owner = owner;
    }
}
