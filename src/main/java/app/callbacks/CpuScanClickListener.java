/*
 * Single shared click listener, held in a static instance. Its onClick reads Cpu_Scan_Fragment's
 * static weak reference into a local and does nothing else.
 */
package app.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.Cpu_Scan_Fragment;

import java.lang.ref.WeakReference;

public final class CpuScanClickListener implements View.OnClickListener {
    public static final CpuScanClickListener instance = new CpuScanClickListener();

    @Override
    public final void onClick(View view) {
        WeakReference<Cpu_Scan_Fragment> weakReference = Cpu_Scan_Fragment._instance;
    }
}
