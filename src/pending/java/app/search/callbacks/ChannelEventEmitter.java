/*
 * Emits one navigation event for the channel filter screen. Kind 0 sends OpenSortBy with the sort
 * of the captured SearchFilter; any other kind sends OpenDateFilter with its date filter and its
 * start and end dates. Both branches call onNavigate first and then push the event through
 * events.b. The SearchFilter is fixed at construction, so the event carries the values from that
 * moment, not later ones.
 */
package app.search.callbacks;

import search.SearchFilter;

import do_.z_2;

public final class ChannelEventEmitter implements qo.a_2 {
    public final int kind;
    public final ChannelFilterViewModel fragmentHost;
    public final SearchFilter state;

    public ChannelEventEmitter(ChannelFilterViewModel channelFilterViewModel, SearchFilter searchFilter, int kind) {
        this.kind = kind;
        this.fragmentHost = channelFilterViewModel;
        this.state = searchFilter;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SearchFilter state = this.state;
        ChannelFilterViewModel fragmentHost = this.fragmentHost;
        switch (kind) {
            case 0:
                {
                    fragmentHost.onNavigate();
                    ChannelFilterEvent.OpenSortBy event = new ChannelFilterEvent.OpenSortBy(state.sort);
                    fragmentHost.events.b(event);
                    return z_2.a;
                }
            default:
                {
                    fragmentHost.onNavigate();
                    ChannelFilterEvent.OpenDateFilter event = new ChannelFilterEvent.OpenDateFilter(state.dateFilter, state.startDate, state.endDate);
                    fragmentHost.events.b(event);
                    return z_2.a;
                }
        }
    }
}
