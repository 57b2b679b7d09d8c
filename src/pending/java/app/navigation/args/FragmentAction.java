/*
 * Wraps a receiver, a kind number and an argument as a zero-argument Kotlin function. invoke()
 * runs one of nine branches: kinds 0 to 7 each have their own branch, and a default branch handles
 * every other value. The branches cover a debounced open-workspace click, removing a call
 * participant, navigating to channel editing, message action clicks, deleting a scheduled message,
 * opening a member's profile sheet, a file-type filter click, and user or recent-channel clicks.
 * Every branch returns Unit.INSTANCE. The kind 4 delete is launched on the IO dispatcher and is
 * not awaited, so invoke() returns before it ends.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import app.channel.NavigationIntentsKt;

import app.conversation.messages.MessageData;

import app.drafts.DeleteScheduledMessage;
import app.drafts.OtherMember;
import app.drafts.TempMessagesViewModel;

import app.scheduling.ScheduleMessageDialogItem;
import app.scheduling.ScheduledMessageItem;

import app.search.callbacks.ChannelFilterViewModel;
import app.search.callbacks.SearchFilterAction2;

import app.calls.scope.u0_2;
import kotlinx.coroutines.Dispatchers;

import com.alrilia.R;
import com.alrilia.feature.calls.AlriliaCallsViewModel;
import com.alrilia.feature.calls.ui.group.TalvoZoData;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.home.search.recents_and_messages.RecentItem;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAdapter;
import com.alrilia.feature.home.search.recents_and_messages.RecentsItemClick;

import calls.group.ParticipantEvent;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import java.util.HashMap;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import search.SearchFilter;
import search.SearchUser;

import usersearch.UserViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

/**
 * Same dispatch pattern as ActivityAction. kind selects the branch, and receiver and argument are
 * cast to the types that branch expects.
 */
public final class FragmentAction implements Function0 {

    /** Action variant. */
    public final int kind;

    /** Receiver value. */
    public final Object receiver;

    /** Argument value. */
    public final Object argument;

    /**
     * The parameters come in the same receiver, kind, argument order as ActivityAction, but the
     * kind numbers are separate: kind 2 here opens channel editing, while kind 2 there adds
     * members.
     */
    public FragmentAction(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Each branch first casts receiver and argument to the types it needs, so a kind paired
        // with the wrong objects throws ClassCastException before any side effect.
        switch (kind) {
            case 0: {
                Object receiver0 = receiver;
                WorkspaceSelectAdapter adapter = (WorkspaceSelectAdapter) receiver0;
                Object argument0 = argument;
                WorkspaceItemWithUser item = (WorkspaceItemWithUser) argument0;
                // Same debounce as ActivityAction kind 0: the time is stored first and the gap
                // must strictly exceed debounceMillis. This kind calls onOpenWorkspace instead.
                long lastClickTime = adapter.lastClickTime;
                adapter.lastClickTime = u0_2.o();
                long difference = adapter.lastClickTime - lastClickTime;
                long abs = Math.abs(difference);
                long msLong = adapter.debounceMillis;
                boolean shouldHandle = abs > msLong;
                if (shouldHandle) {
                    // For example, with debounceMillis 500 and clicks at 0 and 600, the second
                    // click opens the workspace because 600 is greater than 500. A third click at
                    // 900 is then dropped, since 300 is not, but it still moves lastClickTime to
                    // 900.
                    WorkspaceActions workspaceActions = adapter.listener;
                    if (workspaceActions != null) {
                        workspaceActions.onOpenWorkspace(item);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                Object receiver1 = receiver;
                TalvoZoDialog dialog = (TalvoZoDialog) receiver1;
                Object argument1 = argument;
                TalvoZoData optionsData = (TalvoZoData) argument1;
                int defaultRequestCode2 = TalvoZoDialog.DEFAULT_REQUEST_CODE2;
                String id = optionsData.getId();
                String name = optionsData.getName();
                // The participant is identified by both the id and the name taken from the
                // dialog's data.
                ParticipantEvent.RemoveParticipant event = new ParticipantEvent.RemoveParticipant(id, name);
                // The removal event reaches the calls view model before p() is called on the
                // dialog's nav controller.
                Object value = dialog.viewModel.getValue();
                ((AlriliaCallsViewModel) value).handleEvent(event);
                NavController navigationController0 = NavHostFragment.findNavController(dialog);
                // navigateUp runs right after handleEvent returns, whatever the event did. The
                // dialog leaves the back stack even if the removal is processed later.
                navigationController0.navigateUp();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 2: {
                Object receiver2 = receiver;
                ChannelDetailsFragment fragment = (ChannelDetailsFragment) receiver2;
                Object argument2 = argument;
                String channelId = (String) argument2;
                int defaultFlags = ChannelDetailsFragment.DEFAULT_FLAGS;
                NavController navigationController = NavHostFragment.findNavController(fragment);
                // This map holds the navigation arguments. They are copied into a Bundle under the
                // same key only when the edit action is found.
                HashMap hashMap = new HashMap();
                // A null channelId throws IllegalArgumentException before any navigation.
                if (channelId == null) {
                    String message = "Argument \"" + "channelId" + "\" is marked as non-null but was passed a null value.";
                    IllegalArgumentException illegalArgumentException = new IllegalArgumentException(message);
                    throw illegalArgumentException;
                }
                String string = "channelId";
                hashMap.put(string, channelId);
                Intrinsics.checkNotNullParameter(navigationController, "<this>");
                // getCurrentDestination returns null while no graph is set, and in that case the
                // click navigates nowhere and throws nothing.
                NavDestination graph = navigationController.getCurrentDestination();
                // Navigation happens only when there is a current graph and graph.f finds
                // R.id.toEditChannelFragment. Otherwise the call does nothing.
                if (graph != null) {
                    int toEditChannelFragment = R.id.toEditChannelFragment;
                    // getAction looks up the action id from the current destination. If the
                    // current screen has no such action, for example after a quick second tap once
                    // navigation has already moved on, the call is skipped instead of throwing.
                    if (graph.getAction(toEditChannelFragment) != null) {
                        Bundle bundle = new Bundle();
                        // Always true here, since channelId was put in the map just above.
                        boolean containsChannelId = hashMap.containsKey(string);
                        if (containsChannelId) {
                            String string2 = (String) hashMap.get(string);
                            bundle.putString(string, string2);
                        }
                        int toEditChannelFragment2 = R.id.toEditChannelFragment;
                        // The edit screen is reached through its action id with the bundle and no
                        // NavOptions.
                        navigationController.navigate(toEditChannelFragment2, bundle, null);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 3: {
                Object receiver3 = receiver;
                MessageActionsBottomSheetDialogFragment dialogFragment = (MessageActionsBottomSheetDialogFragment) receiver3;
                Object argument3 = argument;
                MessageData actionsUiState = (MessageData) argument3;
                Function1 function1 = dialogFragment.onActionClick;
                // Does nothing when onActionClick is unset. Only the state's reaction is passed
                // on.
                if (function1 != null) {
                    function1.invoke(actionsUiState.reaction);
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 4: {
                Object receiver4 = receiver;
                ScheduledMessageFragment fragment3 = (ScheduledMessageFragment) receiver4;
                Object argument4 = argument;
                ScheduledMessageItem messageItem = (ScheduledMessageItem) argument4;
                int defaultIndex = ScheduledMessageFragment.DEFAULT_INDEX;
                // The view model comes from the fragment, and its viewModelScope owns the delete
                // coroutine. Clearing that view model cancels a delete that is still running.
                TempMessagesViewModel messagesViewModel = fragment3.getViewModel();
                // A null item makes checkNotNullParameter throw before the coroutine is built, so
                // nothing is launched.
                Intrinsics.checkNotNullParameter(messageItem, "scheduledMessageItem");
                Function2 function2 = new DeleteScheduledMessage(messagesViewModel, messageItem, false, null);
                // The delete is handed to DeleteScheduledMessage together with the fragment's view
                // model and false.
                BuildersKt.launch(ViewModelKt.getViewModelScope(messagesViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, function2);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 5: {
                Object receiver5 = receiver;
                // As in ActivityAction kind 7, the receiver is the dialog item and the argument is
                // the fragment, which is the reverse of most kinds.
                ScheduleMessageDialogItem dialogItem = (ScheduleMessageDialogItem) receiver5;
                Object argument5 = argument;
                ScheduledMessageOptionsBottomSheetDialogFragment dialogFragment2 = (ScheduledMessageOptionsBottomSheetDialogFragment) argument5;
                int unsetValue = ScheduledMessageOptionsBottomSheetDialogFragment.UNSET_VALUE;
                OtherMember otherMember = dialogItem.otherMember;
                // Nothing happens if the item has no other member or that member has no id.
                if (otherMember != null) {
                    String memberId = otherMember.id;
                    if (memberId != null) {
                        NavigationIntentsKt.showUserProfileSheet(dialogFragment2, memberId);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 6: {
                Object receiver6 = receiver;
                ChannelFilterViewModel filterViewModel = (ChannelFilterViewModel) receiver6;
                Object argument6 = argument;
                SearchFilter filter = (SearchFilter) argument6;
                int flags = ChannelFilterViewModel.DEFAULT_FLAGS;
                // Closes first, then sends the filter's current fileType unchanged, unlike the
                // exclude action, which inverts its flag.
                filterViewModel.close();
                SearchFilterAction2.OnFilterByFileTypeClick action = new SearchFilterAction2.OnFilterByFileTypeClick(filter.fileType);
                filterViewModel.onAction.b(action);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 7: {
                Object receiver7 = receiver;
                UserViewHolder viewHolder = (UserViewHolder) receiver7;
                Object argument7 = argument;
                SearchUser.UserElement element = (SearchUser.UserElement) argument7;
                // The click callback is invoked without a null check, unlike onActionClick in kind
                // 3.
                Function1 function3 = viewHolder.onUserClick;
                // Only the user id is passed to the click callback.
                function3.invoke(element.userId);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                // Every kind other than 0 to 7 lands here. An out-of-range kind is therefore
                // handled as a recent-channel click and fails on this cast unless the receiver is
                // a RegularChannelViewHolder.
                Object receiver8 = receiver;
                RecentsAdapter.RegularChannelViewHolder viewHolder2 = (RecentsAdapter.RegularChannelViewHolder) receiver8;
                Object argument8 = argument;
                RecentItem.RegularChannel channel = (RecentItem.RegularChannel) argument8;
                Function1 function4 = viewHolder2.onRecentClick;
                // Only the channel id is passed on to the recent-click callback.
                RecentsItemClick.ChannelClick action2 = new RecentsItemClick.ChannelClick(channel.channelId);
                function4.invoke(action2);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }

}
