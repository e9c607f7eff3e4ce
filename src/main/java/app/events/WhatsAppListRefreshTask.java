/*
 * Refreshes the WhatsApp clean screen after its list changes: it redraws the adapter, switches
 * between the list and the empty view, updates shared static state, then schedules a follow-up
 * task.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.WhatsAppCleanActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.WhatsAppCleanActivity$2;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.WhatsAppCleanActivity$2$1;

public final class WhatsAppListRefreshTask implements Runnable {
    public final WhatsAppCleanActivity$2 owner;

    @Override
    public final void run() {
        WhatsAppCleanActivity$2 owner = this.owner;
        // A null adapter is skipped here rather than causing a NullPointerException.
        if (owner.this$0.whatsAppAdapter != null) {
            owner.this$0.whatsAppAdapter.notifyDataSetChanged();
        }
        // Show the empty view when there is nothing left to clean
        if (owner.this$0.list.size() == 0) {
            // Visibility 0 is VISIBLE and 8 is GONE; the clean button is dimmed to half alpha, the
            // static total is reset to 0 and the shared radio button is unchecked.
            owner.this$0.findViewById(R.id.txtNoData).setVisibility(0);
            owner.this$0.recyclerView.setVisibility(8);
            ((TextView) WhatsAppCleanActivity.appcompt_clean.get()).setAlpha(0.5F);
            WhatsAppCleanActivity.totalListSize = 0L;
            WhatsAppCleanActivity.radioButton.setChecked(false);
        } else {
            owner.this$0.findViewById(R.id.txtNoData).setVisibility(8);
            owner.this$0.recyclerView.setVisibility(0);
            ((TextView) WhatsAppCleanActivity.appcompt_clean.get()).setAlpha(1.0F);
        }
        // Runs in both branches: WhatsAppCleanActivity$2$1 is posted to the main thread 300 ms
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(new WhatsAppCleanActivity$2$1(owner), 300L);
    }

    public WhatsAppListRefreshTask(WhatsAppCleanActivity$2 whatsAppCleanActivity$2) {
        this.owner = whatsAppCleanActivity$2;
    }
}
