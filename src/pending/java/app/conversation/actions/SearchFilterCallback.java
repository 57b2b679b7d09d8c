/*
 * A two-argument callback whose branch is fixed by kind: kind 0 saves or unsaves a message, kind 1
 * opens a message's thread, and any other kind adds or removes a channel filter in the search
 * manager's shared channelItems state. The fragment is cast per branch, so the kind must match the
 * fragment type. Each branch returns Unit.
 */
package app.conversation.actions;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment;

import java.util.ArrayList;
import java.util.Collection;

import app.search.SearchManager;
import app.search.SearchViewModel;
import search.SelectableFilter;

public final class SearchFilterCallback implements Function2 {
  public final int kind;
  public final Fragment fragment;

  public SearchFilterCallback(int kind, Fragment fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    int kind = this.kind;
    Fragment fragment = this.fragment;
    switch (kind) {
      case 0: {
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        String messageId = (String) first;
        boolean save = (Boolean) second;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
        // Without a composer view model the save toggle is dropped.
        if (messagesViewModel != null) {
          messagesViewModel.toggleSaveMessage(messageId, save);
        }
        return Unit.INSTANCE;
      }
      case 1: {
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        String messageId = (String) first;
        String unused = (String) second;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // The second argument must be non-null even though only messageId is used.
        Intrinsics.checkNotNullParameter(unused, "<unused var>");
        baseMessagesFragment.openThread(messageId, true);
        return Unit.INSTANCE;
      }
      default: {
        SearchChannelFilterBottomSheetFragment searchChannelFilterBottomSheetFragment = (SearchChannelFilterBottomSheetFragment) fragment;
        SelectableFilter selectableFilter = (SelectableFilter) first;
        boolean selected = (Boolean) second;
        int zeroIndex = SearchChannelFilterBottomSheetFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(selectableFilter, "channelFilterItem");
        SearchViewModel viewModel = searchChannelFilterBottomSheetFragment.getViewModel();
        viewModel.getClass();
        SearchManager searchManager = viewModel.searchManager;
        searchManager.getClass();
        MutableStateFlow channelItems = searchManager.channelItems;
        // The list built from the current value is edited below and then offered as the new value.
        ArrayList selectedItems = eo.q_2.A0((Collection) channelItems.getValue());
        if (selected) {
          selectedItems.add(selectableFilter);
        } else {
          // ArrayList.remove drops only the first entry equal to the filter; if none matches, the
          // list is unchanged.
          selectedItems.remove(selectableFilter);
        }
        Object value;
        // Re-reads the current value and calls l with it and the new list, repeating until l
        // returns true; the new list is not rebuilt between attempts.
        do {
          value = channelItems.getValue();
        } while (!channelItems.l(value, selectedItems));
        return Unit.INSTANCE;
      }
    }
  }
}
