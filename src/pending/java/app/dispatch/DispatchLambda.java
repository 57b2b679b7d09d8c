/*
 * Adapts many unrelated callbacks to a single Kotlin Function1. Each instance pairs an integer
 * selector with a receiver object, and invoke() casts both the receiver and the argument to what
 * that selector expects, then forwards to a fragment, view model, DAO, view, view holder or calls
 * manager. Most branches return Unit, but case 13 maps a ChannelWithUsers to a Pair of status text
 * and a UiDirectChannel row. Several branches update MutableStateFlow values with compare-and-set
 * loops or launch coroutines, so part of their work can finish after invoke returns.
 */
package app.dispatch;

import app.ui.base.BaseViewModel;
import com.alrilia.databinding.CreateAccountBinding;
import app.ui.binding.ChatInputBinding;
import app.calls.direct.DirectCallsManager;
import app.calls.direct.DirectCallsUpdateIceCandidates;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.ChannelWithUsersKt;
import app.conversation.messages.MessageItemViewHolder;
import app.customstatus.CustomStatusData;
import app.customstatus.CustomStatusDefinitionsData;
import app.customstatus.CustomStatusExpiry;
import app.customstatus.CustomStatusViewModel;
import app.dao.ScheduledMessageDao;
import app.dao.UserDao;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import app.files.FileItem;
import search.filters.FilterItem;
import search.filters.QueriesFlowCollector;
import search.filters.SearchFiltersViewModel;
import app.feature.handlers.Either;
import home.HomeViewModel;
import app.home.navigation.HomeNavigationView;
import message.ui.LinkPreviewUIKt;
import app.list.UiDirectChannel;
import app.messages.listeners.CallHandler;
import users.Member;
import app.messages.MapHandler;
import app.channel.NavigationIntentsKt;
import app.preview.PageEvent;
import reactions.UserReaction;
import app.schedule.ScheduleMessagesViewModel;
import app.schedule.ScheduleUiState;
import app.text.InteractiveItem;
import app.auth.ViewExtensionsKt;
import app.workspace.ActiveWorkspaceStore;

import kotlin.NoWhenBranchMatchedException;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.alrilia.core.exception.Failure;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2;
import com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment;
import com.alrilia.feature.calls.api.IceCandidates;
import com.alrilia.feature.calls.model.events.IceCandidate;
import com.alrilia.feature.channel.members.MembersFragment;
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.custom_status.clear_after.ClearAfter;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.custom_views.SearchChannelView;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceSuggestionItem;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment;
import com.alrilia.feature.home.jumpto.JumpToFragment;
import com.alrilia.feature.home.search.apps.SearchAppsFragment;
import com.alrilia.feature.home.search.channels.SearchChannelsEvent;
import com.alrilia.feature.home.search.channels.SearchChannelsFragment;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAndMessagesAction;
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment;
import com.alrilia.feature.initial.InitialViewModel;
import com.alrilia.feature.newmessage.NewConversationViewModel;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.OnChannelClickCoroutine;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.reactions.UsersReactionFragment;
import com.alrilia.feature.saved_items.SavedItemsFragment;
import com.alrilia.feature.search.SearchActivity;
import com.alrilia.feature.search.filters.FiltersFragment;
import com.alrilia.feature.search.results.files.FilesResultFragment;
import com.alrilia.feature.search.results.messages.MessagesResultFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.share.recipient.ChooseRecipientFragment;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.paging.PagingDataAdapter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

/**
 * One Function1 shared by many call sites. switching_field picks the branch, and the branch
 * decides what type target and the argument must be. A mismatched pair fails with a
 * ClassCastException. Any value outside 0 to 28, negatives included, falls into the
 * ChooseRecipientFragment branch.
 */
public final class DispatchLambda implements Function1 {
    /**
     * Set once in the constructor and never changed. It fixes both the receiver type and the
     * argument type for every later invoke on this instance.
     */
    public final int switching_field;
    /**
     * Receiver for every call. It is cast on each invoke, so a receiver of the wrong type is only
     * noticed when the lambda runs, not when it is built.
     */
    public final Object target;

    /**
     * No check runs here: any int and any object are accepted, and a bad pair only fails later
     * inside invoke.
     */
    public DispatchLambda(int i10, Object obj) {
        this.switching_field = i10;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        // These shared locals are used only by case 13, which relies on the null title and the
        // false isAddonBot when no member details are found.
        String title = null;
        int index = this.switching_field;
        boolean isAddonBot = false;
        Object targetF = this.target;
        switch (index) {
            // Cases 0, 3, 9 and 10 all hand a relationship map to the receiver's
            // fetchRelationship. Case 0 expects a java.util.HashMap, while the other three expect
            // an androidx ArrayMap.
            case 0:
                ((WorkspaceContext) targetF).fetchRelationship((HashMap) p0);
                return Unit.INSTANCE;
            case 1: {
                BaseFragment fragment = (CreateAccountFragment) targetF;
                Failure failure = (Failure) p0;
                Object viewBinding = fragment.getBinding();
                // The binding must still be attached here. The progress indicator is hidden before
                // the failure is handled, so the button never stays busy behind the error.
                Intrinsics.checkNotNull(viewBinding);
                ((CreateAccountBinding) viewBinding).progressButton.setProgressVisible(false);
                // The original Failure is handed on unchanged. This branch only adds the progress
                // reset before it.
                fragment.handleFailure(failure);
                return Unit.INSTANCE;
            }
            case 2: {
                // Converts WebRTC ICE candidates into the app's IceCandidate model, one output per
                // input and in input order, and then sends the whole batch.
                DirectCallsManager callsManager = (DirectCallsManager) targetF;
                List candidates = (List) p0;
                // checkNotNullParameter throws on a null argument, so a null list never reaches
                // the loop and nothing is sent.
                Intrinsics.checkNotNullParameter(candidates, "candidates");
                Iterable iterable = candidates;
                // The capacity comes from the list size, with 10 used for an Iterable of unknown
                // size.
                ArrayList<IceCandidate> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // An empty list still builds an empty IceCandidates and sends it.
                for (livekit.org.webrtc.IceCandidate candidate : (Iterable<livekit.org.webrtc.IceCandidate>) iterable) {
                    Intrinsics.checkNotNullParameter(candidate, "<this>");
                    // The three fields are copied exactly as read, and this loop makes no null
                    // check on them.
                    String sdp = candidate.sdp;
                    String sdpMid = candidate.sdpMid;
                    Integer sdpMLineIndex = candidate.sdpMLineIndex;
                    // The constructor takes the line index before the mid, which is the reverse of
                    // the field order read above. Keep the positions as they are.
                    arrayList.add(new IceCandidate(sdp, sdpMLineIndex, sdpMid));
                }
                // The list is wrapped once after the loop, so the batch goes out as a single
                // update rather than one per candidate.
                IceCandidates iceCandidates = new IceCandidates(arrayList);
                // The send runs in a coroutine on the manager's callScope, so invoke returns Unit
                // at once. If that scope is already cancelled, the coroutine is cancelled before
                // its body runs.
                BuildersKt.launch(callsManager.callScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DirectCallsUpdateIceCandidates(callsManager, iceCandidates, null));
                return Unit.INSTANCE;
            }
            case 3:
                ((MapHandler) targetF).fetchRelationship((androidx.collection.ArrayMap) p0);
                return Unit.INSTANCE;
            case 4: {
                MembersFragment fragment = (MembersFragment) targetF;
                Member member = (Member) p0;
                Intrinsics.checkNotNullParameter(member, "it");
                // Opens the profile sheet for the member's memberId, with this fragment as the
                // host. Cases 18, 22 and 23 reach the same sheet with other ids.
                NavigationIntentsKt.showUserProfileSheet(fragment, member.memberId);
                return Unit.INSTANCE;
            }
            case 5: {
                MessagesViewModel viewModel = (MessagesViewModel) targetF;
                Failure failure = (Failure) p0;
                // The failure's details are not used. Every failure produces the same
                // LeaveCallFailedEvent.
                viewModel.sendEvent(MessagesViewModel.ViewEvent.LeaveCallFailedEvent.instance);
                return Unit.INSTANCE;
            }
            case 6: {
                FileShareFragment fragment = (FileShareFragment) targetF;
                SearchResult.Direct direct = (SearchResult.Direct) p0;
                Intrinsics.checkNotNullParameter(direct, "it");
                // Case 6 and the default branch both call handleSelection, with a Direct result
                // here and a Group result there.
                fragment.handleSelection(direct);
                return Unit.INSTANCE;
            }
            case 7: {
                SetStatusFragment fragment = (SetStatusFragment) targetF;
                CustomStatusDefinitionsData definition = (CustomStatusDefinitionsData) p0;
                Intrinsics.checkNotNullParameter(definition, "it");
                // The status view model is fetched first, and all three flows updated below belong
                // to it.
                CustomStatusViewModel viewModel = fragment.getCustomStatusViewModel();
                // This one expiration string drives the never-expiring flag, the computed expiry
                // time and the short-term flag.
                String expiration = definition.expiration;
                Intrinsics.checkNotNullParameter(expiration, "expiration");
                ClearAfter.Companion companion = ClearAfter.Companion;
                companion.getClass();
                // The expiration string is parsed twice, once for isNeverExpiring and again below
                // for isShortTerm.
                viewModel.isNeverExpiring = ClearAfter.Companion.fromValue(expiration) == ClearAfter.NEVER;
                ActiveWorkspaceStore timeZone = viewModel.workspaceTimezone;
                Intrinsics.checkNotNullParameter(timeZone, "workspaceTimezone");
                String emojiCode = definition.emojiCode;
                // The expiry is computed against the workspace timezone, not the device timezone.
                long expiresAt = CustomStatusExpiry.resolveExpiryMillis(null, expiration, timeZone);
                String status = definition.status;
                // The new status combines the computed expiry with the emoji code, expiration and
                // status text taken from the chosen definition.
                CustomStatusData customStatusData = new CustomStatusData(expiresAt, emojiCode, expiration, status);
                // value is the same expiration string that was passed in just above, so this
                // second parse gives the same ClearAfter as the first.
                String value = customStatusData.expiration;
                Intrinsics.checkNotNullParameter(value, "value");
                companion.getClass();
                ClearAfter clearAfter = ClearAfter.Companion.fromValue(value);
                // Only the 30-minute, 1-hour and 4-hour options count as short term. For example,
                // NEVER gives false.
                boolean isShortTerm = clearAfter == ClearAfter.MIN_30 || clearAfter == ClearAfter.HOUR_1 || clearAfter == ClearAfter.HOUR_4;
                // currentStatus receives a copy that carries isShortTerm. The two comparisons
                // below use the original customStatusData object and not that copy.
                MutableStateFlow currentStatus;
                Object previousStatus;
                // Each loop recomputes its new value from the value it read on the same pass. It
                // retries only when l rejects that pair.
                do {
                    currentStatus = viewModel.currentStatus;
                    previousStatus = currentStatus.getValue();
                } while (!currentStatus.compareAndSet(previousStatus, CustomStatusData.copy$default(customStatusData, null, null, 0L, null, isShortTerm, 15)));
                // isStatusCleared becomes true when the new status is not equal to savedStatus.
                // For example, choosing the definition that is already saved gives false.
                MutableStateFlow isStatusCleared;
                Object previousCleared;
                MutableStateFlow savedStatus;
                do {
                    isStatusCleared = viewModel.isStatusCleared;
                    previousCleared = isStatusCleared.getValue();
                    ((Boolean) previousCleared).booleanValue();
                    savedStatus = viewModel.savedStatus;
                } while (!isStatusCleared.compareAndSet(previousCleared, !Intrinsics.areEqual(customStatusData, savedStatus.getValue())));
                // isDirty gets the same comparison as isStatusCleared, but savedStatus is read
                // again on each pass. The two flags can differ only if savedStatus changes between
                // the two loops.
                MutableStateFlow isDirty;
                Object previousDirty;
                do {
                    isDirty = viewModel.isDirty;
                    previousDirty = isDirty.getValue();
                    ((Boolean) previousDirty).booleanValue();
                } while (!isDirty.compareAndSet(previousDirty, !Intrinsics.areEqual(customStatusData, savedStatus.getValue())));
                return Unit.INSTANCE;
            }
            case 8: {
                // A tapped ConversationItem2 is wrapped in a ChannelSelected event and passed to
                // the view's listener.
                SearchChannelView view = (SearchChannelView) targetF;
                ConversationItem2 item = (ConversationItem2) p0;
                Intrinsics.checkNotNullParameter(item, "it");
                SearchChannelView.SearchChannelListener searchChannelListener = view.listener;
                // With no listener attached, the selection is dropped without notice.
                if (searchChannelListener != null) {
                    searchChannelListener.onEvent(new SearchChannelView.SearchChannelEvent.ChannelSelected(item));
                }
                return Unit.INSTANCE;
            }
            case 9:
                ((ScheduledMessageDao) targetF).fetchRelationship((androidx.collection.ArrayMap) p0);
                return Unit.INSTANCE;
            case 10:
                ((UserDao) targetF).fetchRelationship((androidx.collection.ArrayMap) p0);
                return Unit.INSTANCE;
            case 11: {
                // Any page event triggers a full refresh of the preview adapter. The contents of
                // the event are not read.
                FilePreviewFragment fragment = (FilePreviewFragment) targetF;
                PageEvent event = (PageEvent) p0;
                Intrinsics.checkNotNullParameter(event, "it");
                PagingDataAdapter filePreviewAdapter = fragment.filePreviewAdapter;
                // The adapter must be set before any page event arrives. Otherwise this throws
                // UninitializedPropertyAccessException.
                if (filePreviewAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filePreviewAdapter");
                    throw null;
                }
                filePreviewAdapter.refresh();
                return Unit.INSTANCE;
            }
            // The failure is passed unchanged to the view model's handleFailure, the same
            // delegation that case 28 uses.
            case 12:
                ((FilePreviewViewModel) targetF).handleFailure((Failure) p0);
                return Unit.INSTANCE;
            case 13: {
                // Builds the direct message row for one channel. The selected member is the first
                // whose userId differs from getWorkspaceId(). For members [A with that id, B, C]
                // it picks B, and if every member matches it picks none.
                HomeViewModel viewModel = (HomeViewModel) targetF;
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) p0;
                Intrinsics.checkNotNullParameter(channelWithUsers, "channelWithUsers");
                List<User> members = channelWithUsers.members;
                Iterator iterator = ((Iterable) members).iterator();
                Object next;
                // first member that is not the current user
                do {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                } while (Intrinsics.areEqual(((User) next).getDetails().userId, viewModel.getWorkspaceId()));
                User user = (User) next;
                UserDetailsEntity details;
                String otherUserId;
                // With no such member, or a null id, the id falls back to getWorkspaceId().
                if (user == null || (details = user.getDetails()) == null || (otherUserId = details.userId) == null) {
                    otherUserId = viewModel.getWorkspaceId();
                }
                UserDetailsEntity creator = channelWithUsers.creator;
                // For example, in a self channel whose creator has an avatar, that avatar wins. If
                // the creator's avatar is null, or the channel is not a self channel, the selected
                // member's avatar is used instead.
                String avatar = creator != null ? creator.avatar : null;
                ChannelEntity channelEntity = channelWithUsers.channel;
                // The creator's avatar and title are used only for a self channel. Every other
                // channel shows the other member's avatar and title.
                if (!channelEntity.isSelf()) {
                    avatar = null;
                }
                if (avatar == null) {
                    if (user != null) {
                        UserDetailsEntity userDetails = user.getDetails();
                        avatar = userDetails != null ? userDetails.avatar : null;
                    } else {
                        avatar = null;
                    }
                }
                // The title follows the same rule as the avatar: the creator's title in a self
                // channel when it is non-null, otherwise the selected member's title, otherwise
                // the null set at the start.
                String creatorTitle = creator != null ? creator.title : null;
                if (!channelEntity.isSelf()) {
                    creatorTitle = null;
                }
                if (creatorTitle == null) {
                    if (user != null) {
                        UserDetailsEntity userDetails = user.getDetails();
                        if (userDetails != null) {
                            title = userDetails.title;
                        }
                    }
                } else {
                    title = creatorTitle;
                }
                String customStatusText;
                // Status text is shown only for channels with at most two members. For example, 3
                // members give "" even if a status exists.
                if (members.size() > 2 || (customStatusText = ChannelWithUsersKt.getCustomStatusText(channelWithUsers, otherUserId)) == null) {
                    customStatusText = "";
                }
                String channelId = channelEntity.channelId;
                // size counts every member, including any member whose id equals getWorkspaceId().
                int size = members.size();
                // Display name, presence, online state and do-not-disturb state are all computed
                // against getWorkspaceId(), not against otherUserId.
                String displayName = ChannelWithUsersKt.getDisplayName(channelWithUsers, viewModel.getWorkspaceId());
                int unread = channelEntity.unread;
                WorkspaceMemberRole presence = ChannelWithUsersKt.getUserPresence(channelWithUsers, viewModel.getWorkspaceId());
                boolean isOnline = ChannelWithUsersKt.isUserOnline(channelWithUsers, viewModel.getWorkspaceId());
                boolean isDndActive = ChannelWithUsersKt.isDndActive(channelWithUsers, viewModel.getWorkspaceId());
                UserDetailsEntity botDetails;
                boolean isAlriliaBot;
                // Without a resolved member, both bot flags stay false.
                if (user != null && (botDetails = user.getDetails()) != null) {
                    isAlriliaBot = botDetails.isAlriliaBot;
                } else {
                    isAlriliaBot = false;
                }
                if (user != null) {
                    UserDetailsEntity addonDetails = user.getDetails();
                    if (addonDetails != null) {
                        isAddonBot = addonDetails.isAddonBot;
                    }
                }
                // The row takes unread count, muted flag and section id straight from the channel
                // entity, next to the member-derived fields computed above.
                UiDirectChannel mapWithCounts = new UiDirectChannel(channelId, size, displayName, unread, presence, isOnline, isDndActive, isAlriliaBot, isAddonBot, channelEntity.isMuted, channelEntity.sectionId, avatar, title, null);
                // The first element is the status text and the second is the row model.
                return new Pair<>(customStatusText, mapWithCounts);
            }
            case 14: {
                RecurrenceSuggestionsFragment fragment = (RecurrenceSuggestionsFragment) targetF;
                RecurrenceSuggestionItem item = (RecurrenceSuggestionItem) p0;
                // A null item fails the Kotlin parameter check before any state is touched.
                Intrinsics.checkNotNullParameter(item, "it");
                // The view model is read through the fragment's delegate, so the fragment must be
                // attached.
                ScheduleMessagesViewModel scheduleViewModel = (ScheduleMessagesViewModel) fragment.viewModelDelegate.getValue();
                MutableStateFlow uiState;
                Object previousState;
                ScheduleUiState updatedState;
                do {
                    uiState = scheduleViewModel.uiState;
                    previousState = uiState.getValue();
                    // Apply the selected item first. The second copy then computes
                    // hasRescheduleChanges from that updated state, so the flag reflects the new
                    // choice and not the old one.
                    updatedState = ScheduleUiState.copy$default((ScheduleUiState) previousState, false, 0L, false, false, item, null, false, null, 1983);
                } while (!uiState.compareAndSet(previousState, ScheduleUiState.copy$default(updatedState, false, 0L, false, false, null, null, scheduleViewModel.hasRescheduleChanges(updatedState), null, 1791)));
                // The host activity is only fetched here, and the branch ends with Unit whatever
                // it returns.
                fragment.getHostActivity();
                return Unit.INSTANCE;
            }
            case 15: {
                JumpToFragment fragment = (JumpToFragment) targetF;
                // Case 15 and the default branch both take a SearchResult.Group but send it to
                // different fragment methods.
                SearchResult.Group group = (SearchResult.Group) p0;
                Intrinsics.checkNotNullParameter(group, "it");
                fragment.handleNewMessageEvent(group);
                return Unit.INSTANCE;
            }
            case 16: {
                SearchAppsFragment fragment = (SearchAppsFragment) targetF;
                String query = (String) p0;
                Intrinsics.checkNotNullParameter(query, "it");
                // Each query change is forwarded at once, with no trimming or debouncing in this
                // branch.
                fragment.getSearchViewModel().onQueryChanged(query);
                return Unit.INSTANCE;
            }
            case 17: {
                SearchChannelsFragment fragment = (SearchChannelsFragment) targetF;
                SearchChannelsEvent event = (SearchChannelsEvent) p0;
                Intrinsics.checkNotNullParameter(event, "it");
                // The event is handled entirely by the fragment.
                fragment.handleEvent(event);
                return Unit.INSTANCE;
            }
            case 18: {
                SearchRecentAndMessagesFragment fragment = (SearchRecentAndMessagesFragment) targetF;
                RecentsAndMessagesAction action = (RecentsAndMessagesAction) p0;
                Intrinsics.checkNotNullParameter(action, "it");
                fragment.getClass();
                // Each action type maps to exactly one navigation. An unknown action type throws.
                androidx.activity.result.ActivityResultLauncher resultLauncher = fragment.resultLauncher;
                if (action instanceof RecentsAndMessagesAction.OnMessageClick) {
                    RecentsAndMessagesAction.OnMessageClick onMessageClick = (RecentsAndMessagesAction.OnMessageClick) action;
                    String rootMessageId = onMessageClick.rootMessageId;
                    // Message previews start without transition options, unlike the file and image
                    // previews that use a shared-element scene transition.
                    resultLauncher.launch(NavigationIntentsKt.createMessagePreviewIntent(fragment, onMessageClick.messageId, onMessageClick.channelId, rootMessageId), null);
                } else if (action instanceof RecentsAndMessagesAction.OnFileClick) {
                    // The file preview gets only the file id, and null for the next two arguments.
                    resultLauncher.launch(NavigationIntentsKt.createFilePreviewIntent$default(fragment.requireActivity(),
                            ((RecentsAndMessagesAction.OnFileClick) action).fileItem.getId(), null,
                            null, 28), androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity()));
                } else if (action instanceof RecentsAndMessagesAction.OnAuthorClick) {
                    // Author clicks open a sheet in place and start no activity.
                    NavigationIntentsKt.showUserProfileSheet(fragment, ((RecentsAndMessagesAction.OnAuthorClick) action).authorId);
                } else if (action instanceof RecentsAndMessagesAction.OnInteractiveItemClick) {
                    InteractiveItem interactiveItem = ((RecentsAndMessagesAction.OnInteractiveItemClick) action).interactiveItem;
                    InteractiveItem.Type type = interactiveItem.type;
                    // This dispatch depends on the declaration order of InteractiveItem.Type.
                    // Reordering or adding constants changes which branch runs.
                    int ordinal = type.ordinal();
                    // Every handled ordinal passes this same value string to whichever action it
                    // runs.
                    String itemValue = interactiveItem.value;
                    switch (ordinal) {
                        case 0:
                            NavigationIntentsKt.showUserProfileSheet(fragment, itemValue);
                            break;
                        case 1:
                            fragment.navigateToSearchResult(itemValue);
                            break;
                        case 3: {
                            HomeNavigationView hostActivity = fragment.getHostActivity();
                            // With no host activity, the channel click is dropped.
                            if (hostActivity != null) {
                                hostActivity.openChannel(itemValue);
                            }
                            break;
                        }
                        // These two types intentionally do nothing on click.
                        case 2:
                        case 5:
                            break;
                        case 4:
                            // The sheet is shown with the object that Y() returns and a fixed tag.
                            // The long-click branch below uses the same tag.
                            LinkActionsBottomSheetDialogFragment.Companion.newInstance(itemValue)
                                    .show(fragment.Y(), "LinkActionsBottomSheetDialogFragment");
                            break;
                        // Any ordinal outside 0 to 5 throws.
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                } else if (action instanceof RecentsAndMessagesAction.OnLinkPreviewClick) {
                    RecentsAndMessagesAction.OnLinkPreviewClick onLinkPreviewClick = (RecentsAndMessagesAction.OnLinkPreviewClick) action;
                    // Image previews open in the in-app preview. Every other link opens as a URL.
                    boolean isImage = LinkPreviewUIKt.isImage(onLinkPreviewClick.type);
                    String url = onLinkPreviewClick.url;
                    if (isImage) {
                        resultLauncher.launch(NavigationIntentsKt.createImagePreviewIntent(fragment.requireContext(), url), androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity()));
                    } else {
                        NavigationIntentsKt.openUrl(fragment, url);
                    }
                } else {
                    // OnLinkPreviewLongClick is the last accepted type. Anything else throws.
                    if (!(action instanceof RecentsAndMessagesAction.OnLinkPreviewLongClick)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Long clicks show the same link actions sheet as interactive link items,
                    // built from the preview's url.
                    LinkActionsBottomSheetDialogFragment.Companion.newInstance(((RecentsAndMessagesAction.OnLinkPreviewLongClick) action).url)
                            .show(fragment.Y(), "LinkActionsBottomSheetDialogFragment");
                }
                return Unit.INSTANCE;
            }
            case 19: {
                // The failure is only queued on failureEvents, and nothing else is done with it
                // here.
                BaseViewModel viewModel = (InitialViewModel) targetF;
                Failure failure = (Failure) p0;
                Intrinsics.checkNotNullParameter(failure, "failure");
                // Failures are only forwarded to failureEvents, with no handling here.
                viewModel.failureEvents.i(failure);
                return Unit.INSTANCE;
            }
            case 20: {
                MessageItemViewHolder holder = (MessageItemViewHolder) targetF;
                InteractiveItem item = (InteractiveItem) p0;
                Intrinsics.checkNotNullParameter(item, "it");
                // Unlike case 18, this branch acts on nothing itself: the item goes to the
                // holder's listener unchanged.
                CallHandler callHandler = holder.listener;
                // Clicks made while no listener is set are ignored.
                if (callHandler != null) {
                    callHandler.onInteractiveItemClick(item);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                NewMessageFragment fragment = (NewMessageFragment) targetF;
                SearchResult.Channel channel = (SearchResult.Channel) p0;
                // The channel click is handled in a coroutine launched from the view model, not on
                // this call.
                Intrinsics.checkNotNullParameter(channel, "channel");
                // The coroutine runs in the view model's own scope, so it is cancelled when that
                // view model is cleared.
                NewConversationViewModel newConversationViewModel = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(newConversationViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnChannelClickCoroutine(newConversationViewModel, channel, null));
                return Unit.INSTANCE;
            }
            case 22: {
                UsersReactionFragment fragment = (UsersReactionFragment) targetF;
                UserReaction reaction = (UserReaction) p0;
                Intrinsics.checkNotNullParameter(reaction, "it");
                // Reaction rows open the profile sheet for the reaction's id, the same sheet used
                // by cases 4, 18 and 23.
                NavigationIntentsKt.showUserProfileSheet(fragment, reaction.id);
                return Unit.INSTANCE;
            }
            case 23: {
                SavedItemsFragment fragment = (SavedItemsFragment) targetF;
                String userId = (String) p0;
                Intrinsics.checkNotNullParameter(userId, "userId");
                NavigationIntentsKt.showUserProfileSheet(fragment, userId);
                return Unit.INSTANCE;
            }
            case 24: {
                FiltersFragment fragment = (FiltersFragment) targetF;
                FilterItem filter = (FilterItem) p0;
                Intrinsics.checkNotNullParameter(filter, "filter");
                // getActivity() returns null while the fragment is detached. null fails the
                // instanceof test and leads to the path that does nothing.
                Object parentActivity = fragment.getActivity();
                SearchActivity searchActivity;
                // Nothing happens unless the host is a SearchActivity.
                if (parentActivity instanceof SearchActivity) {
                    searchActivity = (SearchActivity) parentActivity;
                } else {
                    searchActivity = null;
                }
                if (searchActivity != null) {
                    ChatInputBinding binding = searchActivity.binding;
                    // The activity's binding must already be set, or this throws.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    MentionsEditText inputSearchQuery = (MentionsEditText) binding.searchInput;
                    String query = filter.query;
                    // The prefix match is case sensitive. "from:alice" becomes "from:@" and
                    // "in:general" becomes "in:#". Other queries are kept as they are.
                    if (StringsKt.startsWith(query, "from:", false)) {
                        query = "from:@";
                    } else if (StringsKt.startsWith(query, "in:", false)) {
                        query = "in:#";
                    }
                    // setText replaces the whole field, so any text typed earlier is lost when a
                    // filter is chosen.
                    inputSearchQuery.setText(query);
                    // The cursor is placed at the end so typing continues after the prefix.
                    inputSearchQuery.setSelection(inputSearchQuery.getText().length());
                    // The keyboard is shown last, once the text and cursor are in place.
                    ViewExtensionsKt.showKeyboard(inputSearchQuery);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                SearchFiltersViewModel viewModel = (SearchFiltersViewModel) targetF;
                Either eitherQueries = (Either) p0;
                // A null Either fails the parameter check before the cast below.
                Intrinsics.checkNotNullParameter(eitherQueries, "it");
                // Only a Success is expected here. Any other Either makes this cast throw.
                Flow queriesFlow = (Flow) ((Either.Success) eitherQueries).value;
                viewModel.getClass();
                // Queries are collected from a coroutine launched for the view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueriesFlowCollector(queriesFlow, viewModel, null));
                return Unit.INSTANCE;
            }
            case 26: {
                FilesResultFragment fragment = (FilesResultFragment) targetF;
                FileItem file = (FileItem) p0;
                Intrinsics.checkNotNullParameter(file, "file");
                // The intent is built from requireContext(), while the transition still needs
                // requireActivity(). Both throw if the fragment is detached.
                fragment.resultLauncher.launch(NavigationIntentsKt.createFilePreviewIntent$default(fragment.requireContext(), file.getId(), null, null, 28), androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity()));
                return Unit.INSTANCE;
            }
            case 27: {
                MessagesResultFragment fragment = (MessagesResultFragment) targetF;
                String url = (String) p0;
                Intrinsics.checkNotNullParameter(url, "url");
                // startActivity is called directly, so this image preview sends no result back,
                // unlike the launcher-based previews in cases 18 and 26.
                fragment.startActivity(NavigationIntentsKt.createImagePreviewIntent(fragment.requireContext(), url));
                return Unit.INSTANCE;
            }
            // Same delegation as case 12, with a NotificationSettingsViewModel as the receiver.
            case 28:
                ((NotificationSettingsViewModel) targetF).handleFailure((Failure) p0);
                return Unit.INSTANCE;
            default: {
                // Group selections go to handleSelection, the same method that case 6 calls with a
                // Direct result.
                ChooseRecipientFragment fragment = (ChooseRecipientFragment) targetF;
                SearchResult.Group group = (SearchResult.Group) p0;
                Intrinsics.checkNotNullParameter(group, "it");
                fragment.handleSelection(group);
                return Unit.INSTANCE;
            }
        }
    }
}
