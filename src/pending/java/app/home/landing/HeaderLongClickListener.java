/*
 * On a long press of a regular channel row, reports the holder's current channel item to
 * onChannelLongClick with false, while the direct-channel long press passes true.
 */
package app.home.landing;

import android.view.View;

public final class HeaderLongClickListener implements View.OnLongClickListener {
    public final HomeAdapter adapter;
    public final HomeAdapter.RegularChannelViewHolder holder;

    public HeaderLongClickListener(HomeAdapter homeAdapter, HomeAdapter.RegularChannelViewHolder regularChannelViewHolder) {
        this.adapter = homeAdapter;
        this.holder = regularChannelViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        RegularChannelItem data = holder.data;
        adapter.listener.onChannelLongClick(data, false);
        // Returning true consumes the long press, so the view does not also fire a click.
        return true;
    }
}
