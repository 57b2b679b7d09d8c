package app.calls.direct;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.f1_2;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.FragmentUiKt;
import app.auth.SwitchLambda;
import app.auth.ViewExtensionsKt;
import com.alrilia.databinding.FragmentGifsBinding;
import app.binding.TabPagerBinding;
import app.callbacks.ActionDispatcher;
import app.channel.NavigationIntentsKt;
import app.channel.data.ChannelsRepository;
import app.channel.embedded.ChannelWithUsers;
import channel.notification.settings.ChannelNotificationSettingsViewModel;
import app.compat.SerializableExtras;
import app.conversation.actions.ConversationViewModel;
import app.customstatus.CustomStatusDefinitionsData;
import app.entities.ChannelEntity;
import app.entities.WorkspaceMemberRole;
import app.errors.SignalException;
import app.errors.StopException;
import app.feature.handlers.Either;
import app.gifs2.GifsState;
import app.gifs2.GifsViewModel;
import home.HomeViewModel;
import app.jumpto.handlers.JumpToResultHandler;
import app.navigation.ActionFromBrowserToChannel;
import app.navigation.ChannelBrowserItem;
import app.profile.UserProfileViewModel;
import app.reactions.ReactionItem;
import app.results.ResultHandler;
import app.search.OnFilterClickOptionContinuation;
import app.search.SearchViewModel;
import app.search.callbacks.SearchFilterAction2;
import app.search.order.SortOrder;
import app.text.InteractiveItem;
import app.ui.actions.ItemExtractor;
import app.workspace.factories.Mention;

import app.calls.scope.w0_2;

import ep.k1_2;
import ep.s1_2;

import com.google.android.gms.internal.measurement.l9_2;
import com.google.android.material.tabs.TabLayout;
import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.core.platform.EmptyListStateView;
import com.alrilia.core.platform.conversation_flexbox.FlexboxItem.UserItem;
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment;
import com.alrilia.feature.channel.browse.ChannelBrowserFragment;
import com.alrilia.feature.channel.data.ChannelData;
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.custom_status.set_status.DeleteRecentStatusBottomSheet;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.jumpto.JumpToFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationDestination;
import com.alrilia.feature.home.search.channels.SearchChannelsEvent;
import com.alrilia.feature.home.search.channels.SearchChannelsFragment;
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment;
import com.alrilia.feature.newmessage.NewConversationViewModel;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.newmessage.OnGroupDmClickCoroutine;
import com.alrilia.feature.newmessage.OnGroupDmClickMembersCoroutine;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment;
import com.alrilia.feature.search.results.messages.MessagesResultFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.usergroup.UserGroupDialogFragment;

import do_.k_2;
import do_.z_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.RtpTransceiver;
import livekit.org.webrtc.VideoTrack;

import p4.k0_2;
import p4.t_2;

import reactions.CustomReactionTabView;
import reactions.Reactions;

import ro.j_2;

import ui.AttachmentDao;
import ui.ResultConsumer;

import user.User2;

import users.Member;

// Single-argument callback whose behaviour is selected by caseIndex.
public final class CallEventHandler implements qo.l_2 {
    /**
     * captured is cast to a different type in each case, so the caseIndex passed in must match the
     * object supplied, or the cast throws ClassCastException.
     */
    public final int caseIndex;
    public final Object captured;

    public CallEventHandler(int i, Object obj) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object b(Object obj) {
        Object captured = this.captured;
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                // Only receivers whose track kind is "video" are recorded, keyed by the
                // transceiver's mid. Any exception here, including a failed VideoTrack cast, is
                // printed and swallowed so the callback still returns normally.
                DirectCallsManager directCallsManager = (DirectCallsManager) captured;
                RtpTransceiver rtpTransceiver = (RtpTransceiver) obj;
                j_2.f(rtpTransceiver, "it");
                try {
                    MediaStreamTrack track = rtpTransceiver.getReceiver().track();
                    if (track != null && j_2.a(track.kind(), "video")) {
                        directCallsManager.remoteVideoTracks.put(rtpTransceiver.getMid(), (VideoTrack) track);
                        // Called only after the put, so the change notification always follows the
                        // new track being stored.
                        directCallsManager.onRemoteVideoTracksChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return z_2.a;
            case 1:
                InteractiveItem interactiveItem = (InteractiveItem) obj;
                int topPosition = DalvoTixFragment.TOP_POSITION;
                j_2.f(interactiveItem, "it");
                DalvoTixFragment fragment = (DalvoTixFragment) captured;
                // Only URL items open the link sheet; every other interactive type is ignored.
                if (interactiveItem.type == InteractiveItem.InteractiveType.URL) {
                    fragment.getClass();
                    LinkActionsBottomSheetDialogFragment.Companion.newInstance(interactiveItem.value).b1(fragment.Y(), "LinkActionsBottomSheetDialogFragment");
                }
                return z_2.a;
            case 2:
                ((ResultHandler) captured).handleResult((w.a_2) obj);
                return z_2.a;
            case 3:
                ChannelBrowserItem channelBrowserItem = (ChannelBrowserItem) obj;
                int browserIndex = ChannelBrowserFragment.INITIAL_INDEX;
                j_2.f(channelBrowserItem, "channel");
                l4.m_2 navController = f1_2.p((ChannelBrowserFragment) captured);
                ActionFromBrowserToChannel actionFromBrowserToChannel = new ActionFromBrowserToChannel();
                HorizontalNavigationDestination.OpenChannelFromChannelBrowser openChannelFromChannelBrowser = new HorizontalNavigationDestination.OpenChannelFromChannelBrowser(channelBrowserItem.id);
                actionFromBrowserToChannel.arguments.put("horizontalNavigationDestination", openChannelFromChannelBrowser);
                NavigationIntentsKt.navigateToDestination(navController, actionFromBrowserToChannel, null);
                return z_2.a;
            case 4:
                // Each ChannelData becomes an entity under the repository's workspace context, and
                // all of them go to the DAO in a single insert call. An empty list still reaches
                // insert, with an empty array.
                List list = (List) obj;
                j_2.f(list, "list");
                Iterable iterable = (Iterable) list;
                ArrayList arrayList = new ArrayList(eo.l_2.Q(iterable, 10));
                Iterator channelIterator = iterable.iterator();
                while (channelIterator.hasNext()) {
                    arrayList.add(((ChannelData) channelIterator.next()).channel.toEntity(((ChannelsRepository) captured).workspaceContext, 0));
                }
                ChannelEntity[] channelEntities = (ChannelEntity[]) arrayList.toArray(new ChannelEntity[0]);
                AttachmentDao attachmentDao = ((ChannelsRepository) captured).channelsDao;
                attachmentDao.insert(Arrays.copyOf(channelEntities, channelEntities.length));
                return z_2.a;
            case 5:
                ChannelNotificationSettingsViewModel channelNotificationSettingsViewModel = (ChannelNotificationSettingsViewModel) captured;
                Either either = (Either) obj;
                j_2.f(either, "it");
                qo.l_2 itemExtractor = new ItemExtractor(3);
                // Failures go to postFailure and successes go to an ItemExtractor(3). Any other
                // Either subtype throws.
                if (either instanceof Either.Failure2) {
                    Failure failure = (Failure) ((Either.Failure2) either).error;
                    j_2.f(failure, "p0");
                    channelNotificationSettingsViewModel.postFailure(failure);
                } else if (either instanceof Either.Success) {
                    itemExtractor.b(((Either.Success) either).value);
                } else {
                    throw new l9_2();
                }
                return z_2.a;
            case 6:
                // Returns a new FailureHandler instead of z_2.a. The failure value is not read.
                Failure conversationFailure = (Failure) obj;
                j_2.f(conversationFailure, "it");
                return new ConversationViewModel.FailureHandler((ConversationViewModel) captured);
            case 7:
                // Reduces the result to a Boolean, true only for Either.Success, and hands it to
                // the captured callback.
                Either result = (Either) obj;
                j_2.f(result, "it");
                ((qo.l_2) captured).b(Boolean.valueOf(result instanceof Either.Success));
                return z_2.a;
            case 8:
                ((MessagesViewModel) captured).sendEvent(MessagesViewModel.ViewEvent.LeaveCallFailedEvent.instance);
                return z_2.a;
            case 9:
                SearchResult.Channel2 channel = (SearchResult.Channel2) obj;
                int shareIndex = FileShareFragment.INITIAL_INDEX;
                j_2.f(channel, "it");
                ((FileShareFragment) captured).onChannelSelected(channel);
                return z_2.a;
            case 10:
                sd.a_2 mentionSpan = (sd.a_2) obj;
                j_2.f(mentionSpan, "it");
                sd.c_2 mentionable = mentionSpan.d;
                j_2.e(mentionable, "getMention(...)");
                // Only Mention spans are rewritten; any other mentionable leaves the text
                // unchanged.
                if (mentionable instanceof Mention) {
                    Editable editable = (Editable) captured;
                    // The span bounds must be read before replace, because replacing the text
                    // changes the editable.
                    int spanStart = editable.getSpanStart(mentionSpan);
                    int spanEnd = editable.getSpanEnd(mentionSpan);
                    Mention mention = (Mention) mentionable;
                    int ordinal = mention.type.ordinal();
                    String mentionId = mention.id;
                    // Replace the span with its "<<prefix + id>>" markup.
                    String replacement;
                    // The prefix depends on the enum ordinal: 0 gives "@", 1 "#", 2 "&" and 3 "!".
                    // Reordering the mention types changes which prefix a mention gets, and an
                    // ordinal above 3 throws.
                    switch (ordinal) {
                        case 0:
                            replacement = android.gov.nist.javax.sip.b_2.c("<<", android.gov.nist.core.a_2.f("@", mentionId), ">>");
                            break;
                        case 1:
                            replacement = android.gov.nist.javax.sip.b_2.c("<<", android.gov.nist.core.a_2.f("#", mentionId), ">>");
                            break;
                        case 2:
                            replacement = android.gov.nist.javax.sip.b_2.c("<<", android.gov.nist.core.a_2.f("&", mentionId), ">>");
                            break;
                        case 3:
                            replacement = android.gov.nist.javax.sip.b_2.c("<<", android.gov.nist.core.a_2.f("!", mentionId), ">>");
                            break;
                        default:
                            throw new l9_2();
                    }
                    editable.replace(spanStart, spanEnd, replacement);
                }
                return z_2.a;
            case 11:
                CustomStatusDefinitionsData customStatusDefinitionsData = (CustomStatusDefinitionsData) obj;
                int tagIndex = SetStatusFragment.DEFAULT_TAG_INDEX;
                j_2.f(customStatusDefinitionsData, "it");
                SetStatusFragment setStatusFragment = (SetStatusFragment) captured;
                setStatusFragment.getClass();
                // The sheet keeps the status to delete and an ActionDispatcher(13) callback bound
                // to this fragment.
                DeleteRecentStatusBottomSheet deleteRecentStatusBottomSheet = new DeleteRecentStatusBottomSheet();
                deleteRecentStatusBottomSheet.selectedStatus = customStatusDefinitionsData;
                deleteRecentStatusBottomSheet.onStatusDeleted = new ActionDispatcher(13, setStatusFragment);
                deleteRecentStatusBottomSheet.b1(setStatusFragment.Y(), "delete_recent_dialog");
                return z_2.a;
            case 12:
                ((ResultConsumer) captured).consumeResult((w.a_2) obj);
                return z_2.a;
            case 13:
                t_2 loadState = (t_2) obj;
                int defaultId = GifsFragment.DEFAULT_ID;
                j_2.f(loadState, "loadState");
                GifsFragment gifsFragment = (GifsFragment) captured;
                k0_2 refreshState = loadState.a;
                // While the refresh state is a k0_2.b_2, the no-result view is hidden and the list
                // is shown.
                k0_2.b_2 loadingState = refreshState instanceof k0_2.b_2 ? (k0_2.b_2) refreshState : null;
                if (loadingState != null) {
                    n5.a_2 noResultBinding = gifsFragment.binding;
                    j_2.c(noResultBinding);
                    EmptyListStateView emptyListStateView = ((FragmentGifsBinding) noResultBinding).gifsNoResult;
                    j_2.e(emptyListStateView, "gifsNoResult");
                    ViewExtensionsKt.setGone(emptyListStateView);
                    n5.a_2 listBinding = gifsFragment.binding;
                    j_2.c(listBinding);
                    RecyclerView recyclerView = ((FragmentGifsBinding) listBinding).rvGifs;
                    j_2.e(recyclerView, "rvGifs");
                    ViewExtensionsKt.show(recyclerView);
                }
                k0_2 refreshLoadState = loadState.a;
                k0_2.a_2 refreshError = refreshLoadState instanceof k0_2.a_2 ? (k0_2.a_2) refreshLoadState : null;
                k0_2 appendState = loadState.c;
                k0_2.a_2 appendError = appendState instanceof k0_2.a_2 ? (k0_2.a_2) appendState : null;
                // pendingFocus is true only while refresh has failed, and is reset to false for
                // every other state.
                gifsFragment.pendingFocus = refreshError != null;
                // The no-result view is shown only when all three conditions hold, including an
                // adapter item count of 0.
                if ((loadState.d.a instanceof k0_2.c_2) && appendState.a && gifsFragment.getGifsAdapter().e() == 0) {
                    GifsViewModel gifsViewModel = gifsFragment.getViewModel();
                    s1_2 uiState;
                    Object currentState;
                    // Atomically switch the UI state to loading.
                    do {
                        uiState = gifsViewModel.uiState;
                        currentState = uiState.getValue();
                    } while (!uiState.l(currentState, GifsState.Loading.INSTANCE));
                    n5.a_2 hiddenListBinding = gifsFragment.binding;
                    j_2.c(hiddenListBinding);
                    RecyclerView gifsList = ((FragmentGifsBinding) hiddenListBinding).rvGifs;
                    j_2.e(gifsList, "rvGifs");
                    // Uses 4 (View.INVISIBLE) rather than GONE, so the list keeps its layout
                    // space.
                    gifsList.setVisibility(4);
                    n5.a_2 emptyBinding = gifsFragment.binding;
                    j_2.c(emptyBinding);
                    EmptyListStateView noResultView = ((FragmentGifsBinding) emptyBinding).gifsNoResult;
                    j_2.e(noResultView, "gifsNoResult");
                    ViewExtensionsKt.show(noResultView);
                    n5.a_2 actionBinding = gifsFragment.binding;
                    j_2.c(actionBinding);
                    ((FragmentGifsBinding) actionBinding).gifsNoResult.setActionButtonClickListener(new SwitchLambda(21, gifsFragment));
                }
                // A refresh error takes precedence over an append error, so at most one toast is
                // shown per callback.
                k0_2.a_2 errorState = refreshError != null ? refreshError : appendError;
                if (errorState != null) {
                    Throwable error = errorState.b;
                    Integer messageRes = null;
                    // Only SignalException and StopException produce a toast; any other error is
                    // dropped silently.
                    if (error instanceof SignalException) {
                        messageRes = Integer.valueOf(R.string.it_seems_there_is_no_network_please_try_again);
                    } else if (error instanceof StopException) {
                        messageRes = Integer.valueOf(R.string.error_message_generic);
                    }
                    if (messageRes != null) {
                        FragmentUiKt.showToast(messageRes.intValue(), gifsFragment);
                    }
                }
                return z_2.a;
            case 14:
                ((FilePreviewViewModel) captured).postFailure((Failure) obj);
                return z_2.a;
            case 15:
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) obj;
                j_2.f(channelWithUsers, "it");
                Iterable<User> members = (Iterable) channelWithUsers.members;
                boolean containsUser = false;
                // The result is true at the first member whose userId equals the captured view
                // model's getWorkspaceId() value. An empty collection skips the loop and yields
                // false.
                if (!(members instanceof Collection) || !((Collection) members).isEmpty()) {
                    for (User user : members) {
                        if (j_2.a(user.getDetails().userId, ((HomeViewModel) captured).getWorkspaceId())) {
                            containsUser = true;
                            break;
                        }
                    }
                }
                return Boolean.valueOf(containsUser);
            case 16:
                Map map = (Map) obj;
                j_2.f(map, "it");
                Context context = ((InvitePeopleFragment) captured).Z();
                // The map is not read, so every call shows the permission-denied toast with
                // duration 0 (Toast.LENGTH_SHORT).
                Toast.makeText(context, R.string.invite_permission_denied_contact, 0).show();
                return z_2.a;
            case 17:
                User2 selectedUser = (User2) obj;
                int jumpToIndex = JumpToFragment.DEFAULT_INDEX;
                j_2.f(selectedUser, "it");
                JumpToFragment jumpToFragment = (JumpToFragment) captured;
                NewMessageViewModel newMessageViewModel = jumpToFragment.newMessageViewModel;
                // newMessageViewModel must be set before this callback runs. Otherwise j_2.l is
                // called and `throw null` raises a NullPointerException.
                if (newMessageViewModel != null) {
                    newMessageViewModel.openDirectChannelWithUser(selectedUser.userId, null, new JumpToResultHandler(jumpToFragment, 1));
                    return z_2.a;
                }
                j_2.l("newMessageViewModel");
                throw null;
            case 18:
                SearchChannelsEvent searchChannelsEvent = (SearchChannelsEvent) obj;
                int firstPosition = SearchChannelsFragment.FIRST_POSITION;
                j_2.f(searchChannelsEvent, "it");
                ((SearchChannelsFragment) captured).handleEvent(searchChannelsEvent);
                return z_2.a;
            case 19:
                SearchFilterAction2 searchFilterAction = (SearchFilterAction2) obj;
                int searchIndex = SearchRecentAndMessagesFragment.defaultIndex;
                j_2.f(searchFilterAction, "it");
                SearchViewModel viewModel = ((SearchRecentAndMessagesFragment) captured).getViewModel();
                viewModel.getClass();
                k1_2.p(a2.b_2.y(viewModel), w0_2.b, null, new OnFilterClickOptionContinuation(viewModel, searchFilterAction, null), 2);
                return z_2.a;
            case 20:
                SearchResult.Group2 group = (SearchResult.Group2) obj;
                int newMessageIndex = NewMessageFragment.INITIAL_INDEX;
                j_2.f(group, "group");
                NewMessageFragment newMessageFragment = (NewMessageFragment) captured;
                NewConversationViewModel newConversationViewModel = newMessageFragment.getViewModel();
                // If the group's formatted names equal the joined ids of the current selection,
                // the selection is used as it is. Otherwise the selection is rebuilt from the
                // group members.
                String formatMemberNames = newConversationViewModel.formatMemberNames(group);
                Iterable selectedUsers = (Iterable) newConversationViewModel.selectedUsersState.getValue();
                ArrayList selectedIds = new ArrayList(eo.l_2.Q(selectedUsers, 10));
                Iterator selectedIterator = selectedUsers.iterator();
                while (selectedIterator.hasNext()) {
                    selectedIds.add(((UserItem) selectedIterator.next()).id);
                }
                if (j_2.a(formatMemberNames, NewConversationViewModel.joinNames(selectedIds))) {
                    k1_2.p(a2.b_2.y(newConversationViewModel), null, null, new OnGroupDmClickCoroutine(newConversationViewModel, null), 3);
                } else {
                    Iterable<User> groupMembers = (Iterable) group.members;
                    ArrayList userItems = new ArrayList();
                    for (User groupUser : groupMembers) {
                        UserItem userItem;
                        // The current user is left out of the rebuilt list, and every other member
                        // becomes a UserItem.
                        if (!j_2.a(groupUser.getDetails().userId, newConversationViewModel.workspaceContext.getUserId())) {
                            String userId = groupUser.getDetails().userId;
                            String avatar = groupUser.getDetails().avatar;
                            String name = groupUser.getDetails().name;
                            WorkspaceMemberRole role = groupUser.getDetails().role;
                            boolean isActive = groupUser.getDetails().isActive;
                            userItem = new UserItem(role, userId, avatar, name, isActive);
                        } else {
                            userItem = null;
                        }
                        if (userItem != null) {
                            userItems.add(userItem);
                        }
                    }
                    k1_2.p(a2.b_2.y(newConversationViewModel), null, null, new OnGroupDmClickMembersCoroutine(newConversationViewModel, userItems, null), 3);
                }
                return z_2.a;
            case 21:
                ((Either) obj).ifSuccess(new ActionDispatcher(23, (UserProfileViewModel) captured));
                return z_2.a;
            case 22:
                ReactionsBottomSheetDialogFragment reactionsFragment = (ReactionsBottomSheetDialogFragment) captured;
                Bundle bundle = (Bundle) obj;
                int initialPage = ReactionsBottomSheetDialogFragment.INITIAL_PAGE;
                j_2.f(bundle, "it");
                // The extra holds a (reaction, count) pair.
                Serializable serializable;
                // From API 33 the typed lookup is used. Older versions use the untyped
                // getSerializable and discard anything that is not a k_2.
                if (Build.VERSION.SDK_INT >= 33) {
                    serializable = SerializableExtras.getReactionPageCount(bundle);
                } else {
                    Serializable pageCountExtra = bundle.getSerializable("arg_reaction_page_count");
                    serializable = pageCountExtra instanceof k_2 ? pageCountExtra : null;
                }
                k_2 reactionPageCount = (k_2) serializable;
                // A missing or mistyped extra, a null reactions state or a null item list each
                // leave every tab unchanged.
                if (reactionPageCount != null) {
                    String reactionKey = (String) reactionPageCount.d;
                    int count = ((Number) reactionPageCount.e).intValue();
                    Reactions reactions = (Reactions) reactionsFragment.getViewModel().reactionsState.getValue();
                    if (reactions != null) {
                        List reactionItems = reactions.reactionItems;
                        if (reactionItems != null) {
                            Iterator reactionIterator = reactionItems.iterator();
                            int index = 0;
                            while (reactionIterator.hasNext()) {
                                int nextIndex = index + 1;
                                // index starts at 0 and only increments, so it can go negative
                                // only after int overflow.
                                if (index < 0) {
                                    a2.b_2.J();
                                    throw null;
                                }
                                ReactionItem reactionItem = (ReactionItem) reactionIterator.next();
                                n5.a_2 tabsBinding = reactionsFragment.binding;
                                j_2.c(tabsBinding);
                                // Tabs are matched to reaction items by position. Only the tab
                                // whose custom view label equals the key gets the count, e.g.
                                // count 3 sets the title to "3".
                                TabLayout.f_2 tab = ((TabPagerBinding) tabsBinding).tabLayout.h(index);
                                View customView = tab != null ? tab.e : null;
                                CustomReactionTabView customReactionTabView = customView instanceof CustomReactionTabView ? (CustomReactionTabView) customView : null;
                                if (j_2.a(customReactionTabView != null ? customReactionTabView.label : null, reactionKey)) {
                                    String countText = String.valueOf(count);
                                    customReactionTabView.getClass();
                                    j_2.f(countText, "titleText");
                                    ((TextView) customReactionTabView.binding.titleView).setText(countText);
                                }
                                index = nextIndex;
                            }
                        }
                    }
                }
                return z_2.a;
            case 23:
                SortOrder order = (SortOrder) obj;
                int resultIndex = MessagesResultFragment.INITIAL_INDEX;
                j_2.f(order, "order");
                ((MessagesResultFragment) captured).getClass();
                return z_2.a;
            case 24:
                ((NotificationSettingsViewModel) captured).postFailure((Failure) obj);
                return z_2.a;
            case 25:
                Member member = (Member) obj;
                int defaultFlags = UserGroupDialogFragment.DEFAULT_FLAGS;
                j_2.f(member, "it");
                NavigationIntentsKt.showUserProfileSheet((UserGroupDialogFragment) captured, member.memberId);
                return z_2.a;
            // Every caseIndex not listed above lands here, so captured must be a String. The
            // result is captured followed by line, e.g. "ab" and "cd" give "abcd".
            default:
                String line = (String) obj;
                j_2.f(line, "line");
                return ((String) captured) + line;
        }
    }
}
