/*
 * Click handler that forwards a row click to the owning adapter's item listener, if one is set,
 * with the row's current adapter position.
 */
package app.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.adepters.Adapter_Cleaner_Download;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final Adapter_Cleaner_Download.MyViewHolder viewHolder;

    public ViewHolderClickListener(Adapter_Cleaner_Download.MyViewHolder myViewHolder) {
        this.viewHolder = myViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Adapter_Cleaner_Download.MyViewHolder myViewHolder = this.viewHolder;
        if (myViewHolder.this$0.mItemClickListener != null) {
            // getAdapterPosition is read at click time, so it reflects moves since binding.
            // RecyclerView returns NO_POSITION (-1) while a layout is pending.
            myViewHolder.this$0.mItemClickListener.onItemClick(myViewHolder.getAdapterPosition());
        }
    }
}
