/*
 * Click handler for a row in the app manager list. It defers the adapter's handleItemClick by 500
 * milliseconds, using the position and view holder captured when the listener was created.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.briletia.speedboosternewdesign.adepters.NewAppManagerAdpter;

public final class NewAppManagerClickListener implements View.OnClickListener {
    public final NewAppManagerAdpter adapter;
    public final int position;
    public final NewAppManagerAdpter.ViewHolder holder;

    public NewAppManagerClickListener(NewAppManagerAdpter newAppManagerAdpter, int i, NewAppManagerAdpter.ViewHolder viewHolder) {
        this.adapter = newAppManagerAdpter;
        this.position = i;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        NewAppManagerAdpter newAppManagerAdpter = this.adapter;
        int i = this.position;
        NewAppManagerAdpter.ViewHolder viewHolder = this.holder;
        // Handle the click after a short delay.
        new Handler().postDelayed(() -> newAppManagerAdpter.handleItemClick(i, viewHolder), 500L);
    }
}
