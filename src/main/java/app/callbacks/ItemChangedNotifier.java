/*
 * Tells AppManagerNew's static installed-apps adapter that the item at the position fixed at
 * construction has changed; nothing happens while no adapter is set.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class ItemChangedNotifier implements Runnable {
    public final int position;

    @Override
    public final void run() {
        int position = this.position;
        RecyclerView.Adapter adapter = AppManagerNew.installedNewAppManagerAdapter;
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public ItemChangedNotifier(int position) {
        this.position = position;
    }
}
