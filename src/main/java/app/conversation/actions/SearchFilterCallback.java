package app.conversation.actions;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment;

import java.util.ArrayList;
import java.util.Collection;

import app.search.SearchManager;
import app.search.SearchViewModel;
import search.SelectableFilter;

/**
 * Kind 0 saves or unsaves a message, and 1 opens its thread. Any other kind adds or removes a
 * channel filter.
 */
public final class SearchFilterCallback implements qo.p_2 {
  public final int kind;
  public final v1.k_2 fragment;

  public SearchFilterCallback(int kind, v1.k_2 fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object p(Object first, Object second) {
    int kind = this.kind;
    v1.k_2 fragment = this.fragment;
    switch (kind) {
      case 0: {
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        String messageId = (String) first;
        boolean save = (Boolean) second;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        ro.j_2.f(messageId, "messageId");
        MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
        if (messagesViewModel != null) {
          messagesViewModel.toggleSaveMessage(messageId, save);
        }
        return do_.z_2.a;
      }
      case 1: {
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        String messageId = (String) first;
        String unused = (String) second;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        ro.j_2.f(messageId, "messageId");
        ro.j_2.f(unused, "<unused var>");
        // The second String is never read. The thread always opens with the flag set to true.
        baseMessagesFragment.openThread(messageId, true);
        return do_.z_2.a;
      }
      default: {
        SearchChannelFilterBottomSheetFragment searchChannelFilterBottomSheetFragment = (SearchChannelFilterBottomSheetFragment) fragment;
        SelectableFilter selectableFilter = (SelectableFilter) first;
        boolean selected = (Boolean) second;
        int zeroIndex = SearchChannelFilterBottomSheetFragment.ZERO_INDEX;
        ro.j_2.f(selectableFilter, "channelFilterItem");
        SearchViewModel viewModel = searchChannelFilterBottomSheetFragment.getViewModel();
        viewModel.getClass();
        SearchManager searchManager = viewModel.searchManager;
        searchManager.getClass();
        ep.s1_2 channelItems = searchManager.channelItems;
        // Edits a copy of the current list. remove drops only the first equal entry, and add can
        // insert a filter that is already present.
        ArrayList selectedItems = eo.q_2.A0((Collection) channelItems.getValue());
        if (selected) {
          selectedItems.add(selectableFilter);
        } else {
          selectedItems.remove(selectableFilter);
        }
        Object value;
        // Loops until channelItems.l accepts the value just read together with the new list. The
        // list was built from an earlier read and is not rebuilt on retry.
        do {
          value = channelItems.getValue();
        } while (!channelItems.l(value, selectedItems));
        return do_.z_2.a;
      }
    }
  }
}
