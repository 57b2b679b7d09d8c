/*
 * Asks the adapter's listener to flip a home section between collapsed and expanded, using the
 * section item currently bound to the holder.
 */
package app.home.landing;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final HomeAdapter.SectionViewHolder holder;

    public HeaderClickListener(HomeAdapter homeAdapter, HomeAdapter.SectionViewHolder sectionViewHolder) {
        this.adapter = homeAdapter;
        this.holder = sectionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SectionItem data = holder.data;
        // Toggle the section's collapsed state
        boolean collapse = !data.collapsed;
        adapter.listener.onSectionToggle(data.id, collapse);
    }
}
