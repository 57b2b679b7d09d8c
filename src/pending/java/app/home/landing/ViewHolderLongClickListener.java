/*
 * On a long press of a direct-channel row, reports the holder's current item to onChannelLongClick
 * with true, marking it apart from regular channels, which pass false.
 */
package app.home.landing;

import android.view.View;

public final class ViewHolderLongClickListener implements View.OnLongClickListener {
    public final HomeAdapter adapter;
    public final HomeAdapter.DirectChannelViewHolder holder;

    public ViewHolderLongClickListener(HomeAdapter homeAdapter, HomeAdapter.DirectChannelViewHolder directChannelViewHolder) {
        this.adapter = homeAdapter;
        this.holder = directChannelViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        DirectChannelItem data = holder.data;
        adapter.listener.onChannelLongClick(data, true);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
