/*
 * Passes the direct-channel item currently bound to the holder to the adapter listener's
 * onDirectChannelClick when the row is tapped.
 */
package app.home.landing;

import android.view.View;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final HomeAdapter.DirectChannelViewHolder holder;

    public ViewHolderClickListener(HomeAdapter homeAdapter, HomeAdapter.DirectChannelViewHolder directChannelViewHolder) {
        this.adapter = homeAdapter;
        this.holder = directChannelViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The item is read at click time, so a recycled holder reports the channel it now shows.
        DirectChannelItem data = holder.data;
        adapter.listener.onDirectChannelClick(data);
    }
}
