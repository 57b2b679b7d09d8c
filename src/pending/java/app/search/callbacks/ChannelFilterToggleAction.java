/*
 * Clears one selection on the channel-filter sheet's view model and then calls U0 on the sheet: a
 * true flag passes null to updateMembers, and a false flag passes null to updateChannels.
 */
package app.search.callbacks;

import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment;

import do_.z_2;

public final class ChannelFilterToggleAction implements qo.a_2 {
    /**
     * Fixed at construction and picks which list is cleared when invoke runs.
     */
    public final boolean checked;
    public final SearchChannelFilterBottomSheetFragment fragment;

    public ChannelFilterToggleAction(SearchChannelFilterBottomSheetFragment searchChannelFilterBottomSheetFragment, boolean checked) {
        this.checked = checked;
        this.fragment = searchChannelFilterBottomSheetFragment;
    }

    @Override
    public final Object invoke() {
        int zeroIndex = SearchChannelFilterBottomSheetFragment.ZERO_INDEX;
        boolean checked = this.checked;
        SearchChannelFilterBottomSheetFragment fragment = this.fragment;
        if (checked) {
            fragment.getViewModel().updateMembers(null);
        } else {
            fragment.getViewModel().updateChannels(null);
        }
        // Called in both branches, after the view model update.
        fragment.U0();
        return z_2.a;
    }
}
