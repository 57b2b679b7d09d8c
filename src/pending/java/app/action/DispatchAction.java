/*
 * Packs one of ten screen actions into a single no-argument function: the constructor stores a
 * branch number, a target and an argument, and invoke() casts both objects to the types that
 * branch expects, then performs that action. Most branches forward an event to a callback held by
 * a view holder or fragment. The unpin branch marks work in progress on its view model and then
 * starts a coroutine. The delete, select-menu and message-menu branches do nothing when their
 * callback or text is null. Every branch returns Unit.
 */
package app.action;

import kotlinx.coroutines.Dispatchers;

import app.channel.NavigationIntentsKt;
import app.channel.members2.MessageActionListener;
import app.channel.members2.MessageViewHolder;
import app.conversation.actions.UiMessageItem;
import app.blocks.adapters.ImageMessageHolder;
import app.navigation.args2.PinnedMessagesViewModel;
import app.navigation.args2.UnpinMessageContinuation;
import app.profile.ActiveUserData;
import app.search.callbacks.ChannelFilterViewModel;
import app.search.callbacks.SearchChannelAdapter;
import app.search.callbacks.SearchFilterAction2;

import calls.group.ParticipantEvent;

import participant.ParticipantData;

import com.alrilia.feature.channel.pinned.PinnedMessagesFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.data.SourceType;
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu;
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment;
import com.alrilia.feature.home.search.recents_and_messages.RecentItem;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAdapter;
import com.alrilia.feature.home.search.recents_and_messages.RecentsItemClick;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.profile.ProfileFragment;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import search.DateFilter;
import search.GroupFilter;
import search.SearchFilter;
import search.SelectableFilter;

public final class DispatchAction implements Function0<Unit> {
    /**
     * Chooses the case run by invoke(); values 0 to 8 have their own cases and any other value
     * runs the profile case.
     */
    public final int branch;
    /**
     * target and arg are cast per branch, so a branch paired with objects of other types fails
     * with ClassCastException when invoked.
     */
    public final Object target;
    public final Object arg;

    public DispatchAction(Object target, int branch, Object arg) {
        this.branch = branch;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Unit invoke() {
        int branchValue = branch;
        Object arg = this.arg;
        Object target = this.target;
        switch (branchValue) {
            case 0:
                {
                    Function1 listener = (Function1) target;
                    ParticipantData data = ((MemberViewHolder) arg).getMember();
                    // A member holder that was never bound stops here with an
                    // UninitializedPropertyAccessException naming "data".
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    String participantId = data.getId();
                    String participantName = data.getName();
                    // Only the participant id goes into the removal event.
                    listener.invoke(new ParticipantEvent.RemoveParticipantEvent(participantId));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PinnedMessagesFragment fragment = (PinnedMessagesFragment) target;
                    UiMessageItem message = (UiMessageItem) arg;
                    int index = PinnedMessagesFragment.DEFAULT_INDEX;
                    PinnedMessagesViewModel pinnedViewModel = fragment.getPinnedMessagesViewModel();
                    Intrinsics.checkNotNullParameter(message, "message");
                    MutableStateFlow unpinState;
                    Object previous;
                    // Atomically mark the unpin as in progress.
                    do {
                        unpinState = pinnedViewModel.unpinInProgress;
                        Object value;
                        previous = value = unpinState.getValue();
                        ((Boolean) value).booleanValue();
                    } while (!unpinState.compareAndSet(previous, Boolean.TRUE));
                    // The unpin itself runs on the IO dispatcher inside the view model's scope, so
                    // it is cancelled along with that view model.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(pinnedViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UnpinMessageContinuation(pinnedViewModel, message, null));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    BaseMessagesFragment fragment = (BaseMessagesFragment) target;
                    String messageId = (String) arg;
                    MessagesViewModel messagesViewModel = fragment.messageComposer;
                    // With no composer set, the delete request is dropped without error.
                    if (messagesViewModel != null) {
                        MessagesViewModel.deleteMessage(messagesViewModel, messageId, fragment.getChannelId());
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    UiMessageItem message = (UiMessageItem) target;
                    MessageViewHolder holder = (MessageViewHolder) arg;
                    int defaultMode = MessageViewHolder.DEFAULT_MODE;
                    // The deleted flag picks the callback: deleted messages go to
                    // onMessageMenuOpened, all others to onMessagePinned; a null listener skips
                    // both.
                    if (message.deleted) {
                        MessageActionListener listener = holder.callbacks;
                        if (listener != null) {
                            listener.onMessageMenuOpened(message);
                        }
                    } else {
                        MessageActionListener listener = holder.callbacks;
                        if (listener != null) {
                            listener.onMessagePinned(message);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    MoreFiltersBottomSheetFragment fragment = (MoreFiltersBottomSheetFragment) target;
                    DateFilter dateFilter = (DateFilter) arg;
                    int minLinkCount = MoreFiltersBottomSheetFragment.DEFAULT_MIN_LINK_COUNT;
                    fragment.showDatePicker(true, dateFilter);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    SearchChannelAdapter.MemberViewHolder holder = (SearchChannelAdapter.MemberViewHolder) target;
                    SearchResult result = (SearchResult) arg;
                    Function2<SelectableFilter, Boolean, Unit> onChannelClick = holder.onChannelClick;
                    // The result must be a Group2; any other SearchResult subtype throws
                    // ClassCastException here.
                    SearchResult.Group2 group = (SearchResult.Group2) result;
                    String groupId = group.groupId;
                    // One less than the member count, as text: three members give "2", and an
                    // empty list gives "-1".
                    String lastIndex = String.valueOf(group.members.size() - 1);
                    String groupName = group.groupName;
                    // Passes the inverse of the current check state, so a checked group is
                    // reported as unchecked and the reverse.
                    onChannelClick.invoke(new GroupFilter(groupId, groupName, lastIndex, false), !group.isChecked);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    ChannelFilterViewModel viewModel = (ChannelFilterViewModel) target;
                    SearchFilter searchFilter = (SearchFilter) arg;
                    int limit = ChannelFilterViewModel.DEFAULT_INDEX;
                    viewModel.t();
                    // The new value is the opposite of the filter's current one, e.g. true becomes
                    // false.
                    boolean onlyMyChannels = !searchFilter.getOnlyMyChannels();
                    SearchFilterAction2.OnOnlyMyChannelsClick action = new SearchFilterAction2.OnOnlyMyChannelsClick(onlyMyChannels);
                    viewModel.onAction.invoke(action);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    RecentsAdapter.DirectOrGroupViewHolder holder = (RecentsAdapter.DirectOrGroupViewHolder) target;
                    RecentItem item = (RecentItem) arg;
                    Function1<RecentsItemClick, Unit> onRecentClick = holder.onRecentClick;
                    // Assumes the recent item is a group channel; other RecentItem kinds throw
                    // ClassCastException.
                    String groupId = ((RecentItem.GroupChannel) item).getGroupId();
                    onRecentClick.invoke(new RecentsItemClick.GroupDmClick(groupId));
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    ImageMessageHolder holder = (ImageMessageHolder) target;
                    BlockStaticSelectMenu menu = (BlockStaticSelectMenu) arg;
                    String text = holder.text;
                    // Without text, the menu selection is not reported.
                    if (text != null) {
                        SourceType sourceType = holder.sourceType;
                        holder.callback.onInteractiveBlockAction(holder.messageId, text, sourceType, menu);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ProfileFragment fragment = (ProfileFragment) target;
                    ActiveUserData userData = (ActiveUserData) arg;
                    int defaultInt = ProfileFragment.DEFAULT_INT;
                    // Opens the profile sheet for the user id taken from the active user data.
                    NavigationIntentsKt.showUserProfileSheet(fragment, userData.getUserId());
                    return Unit.INSTANCE;
                }
        }
    }
}
