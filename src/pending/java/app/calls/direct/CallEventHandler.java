/*
 * Packs many unrelated one-argument callbacks into a single Function1. The constructor fixes an
 * integer case and a captured object, and invoke switches on that case, casting both the captured
 * object and the argument to the types that branch expects. The branches forward results to view
 * models and fragments, record remote WebRTC video tracks, persist channels, navigate, show bottom
 * sheets and rewrite mention spans into text markup. Others drive the GIF list's loading, empty
 * and error UI from Paging load states, or copy reaction counts into tabs. Most branches return
 * Unit, but case 6 returns a new failure handler, case 15 returns a Boolean and the default branch
 * returns a concatenated String. Both fields are final, so an instance keeps one behaviour for its
 * whole life.
 */
package app.calls.direct;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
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

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.NoWhenBranchMatchedException;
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

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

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

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.lifecycle.ViewModelKt;
import androidx.collection.ArrayMap;
import androidx.viewbinding.ViewBinding;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;

import reactions.CustomReactionTabView;
import reactions.Reactions;

import kotlin.jvm.internal.Intrinsics;

import ui.AttachmentDao;
import ui.ResultConsumer;

import user.User2;

import users.Member;

// Single-argument callback whose behaviour is selected by caseIndex.
public final class CallEventHandler implements Function1 {
    /**
     * captured is cast to a different type in each case, so the caseIndex passed in must match the
     * object supplied, or the cast throws ClassCastException.
     */
    public final int caseIndex;
    /**
     * The object the chosen branch acts on. Depending on caseIndex it is a view model, fragment,
     * repository, callback, Editable or String, and it is never reassigned after construction.
     */
    public final Object captured;

    /**
     * Stores both values without any check, so a caseIndex that does not match the captured object
     * is only noticed later, when invoke runs and a cast fails.
     */
    public CallEventHandler(int i, Object obj) {
        this.caseIndex = i;
        this.captured = obj;
    }

    /**
     * The argument is cast per branch just like captured, so its runtime type must also match
     * caseIndex. Most branches also reject a null argument through
     * Intrinsics.checkNotNullParameter.
     */
    @Override
    public final Object invoke(Object obj) {
        // Both fields are copied into locals once, and each branch then reads only these copies.
        Object captured = this.captured;
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                // Only receivers whose track kind is "video" are recorded, keyed by the
                // transceiver's mid. Any exception here, including a failed VideoTrack cast, is
                // printed and swallowed so the callback still returns normally.
                DirectCallsManager directCallsManager = (DirectCallsManager) captured;
                // This cast and the null check below sit outside the try, so a wrong argument type
                // or a null transceiver still propagates out of invoke rather than being printed.
                RtpTransceiver rtpTransceiver = (RtpTransceiver) obj;
                Intrinsics.checkNotNullParameter(rtpTransceiver, "it");
                try {
                    // track() can be null when the receiver has no track yet, and that case simply
                    // skips recording.
                    MediaStreamTrack track = rtpTransceiver.getReceiver().track();
                    if (track != null && Intrinsics.areEqual(track.kind(), "video")) {
                        directCallsManager.remoteVideoTracks.put(rtpTransceiver.getMid(), (VideoTrack) track);
                        // Called only after the put, so the change notification always follows the
                        // new track being stored.
                        directCallsManager.onRemoteVideoTracksChanged();
                    }
                } catch (Exception e) {
                    // If put itself throws, onRemoteVideoTracksChanged is never reached, so
                    // listeners are not told about a change that did not happen.
                    e.printStackTrace();
                }
                // Case 0 returns Unit even after a swallowed exception, so callers cannot tell
                // whether a track was recorded.
                return Unit.INSTANCE;
            case 1:
                InteractiveItem interactiveItem = (InteractiveItem) obj;
                int topPosition = DalvoTixFragment.TOP_POSITION;
                Intrinsics.checkNotNullParameter(interactiveItem, "it");
                // The fragment is cast only after the item has passed its null check, and its
                // child fragment manager hosts the sheet.
                DalvoTixFragment fragment = (DalvoTixFragment) captured;
                // Only URL items open the link sheet; every other interactive type is ignored.
                if (interactiveItem.type == InteractiveItem.InteractiveType.URL) {
                    fragment.getClass();
                    // interactiveItem.value becomes the sheet's link. Using the child fragment
                    // manager ties the sheet to this fragment's lifecycle, and the tag string is
                    // the name it is registered under.
                    LinkActionsBottomSheetDialogFragment.Companion.newInstance(interactiveItem.value).show(fragment.getChildFragmentManager(), "LinkActionsBottomSheetDialogFragment");
                }
                return Unit.INSTANCE;
            // Forwards the argument straight to the captured ResultHandler as an ArrayMap. Unlike
            // most branches there is no null check on it here.
            case 2:
                ((ResultHandler) captured).handleResult((ArrayMap) obj);
                return Unit.INSTANCE;
            case 3:
                ChannelBrowserItem channelBrowserItem = (ChannelBrowserItem) obj;
                int browserIndex = ChannelBrowserFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(channelBrowserItem, "channel");
                // The NavController comes from the NavHost that contains the captured browser
                // fragment, so the fragment must be attached to a navigation host.
                NavController navController = NavHostFragment.findNavController((ChannelBrowserFragment) captured);
                ActionFromBrowserToChannel actionFromBrowserToChannel = new ActionFromBrowserToChannel();
                // The destination carries only the selected channel's id, and that id is all the
                // navigation passes on about the channel.
                HorizontalNavigationDestination.OpenChannelFromChannelBrowser openChannelFromChannelBrowser = new HorizontalNavigationDestination.OpenChannelFromChannelBrowser(channelBrowserItem.getId());
                // The destination object is stored in the action's arguments map under this exact
                // key.
                actionFromBrowserToChannel.arguments.put("horizontalNavigationDestination", openChannelFromChannelBrowser);
                NavigationIntentsKt.navigateToDestination(navController, actionFromBrowserToChannel, null);
                return Unit.INSTANCE;
            // Converts a fetched channel list into database rows and stores them, using the
            // captured repository's workspace context and DAO.
            case 4:
                // Each ChannelData becomes an entity under the repository's workspace context, and
                // all of them go to the DAO in a single insert call. An empty list still reaches
                // insert, with an empty array.
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "list");
                Iterable iterable = (Iterable) list;
                // collectionSizeOrDefault returns the list's own size for a Collection, and 10
                // only otherwise, so the buffer starts with exactly one slot per channel.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator channelIterator = iterable.iterator();
                while (channelIterator.hasNext()) {
                    arrayList.add(((ChannelData) channelIterator.next()).channel.toEntity(((ChannelsRepository) captured).workspaceContext, 0));
                }
                // Passing a zero-length typed array makes toArray allocate a ChannelEntity array
                // of exactly the list's size.
                ChannelEntity[] channelEntities = (ChannelEntity[]) arrayList.toArray(new ChannelEntity[0]);
                AttachmentDao attachmentDao = ((ChannelsRepository) captured).channelsDao;
                // Arrays.copyOf produces a second array of the same length, and that copy is what
                // the varargs insert receives.
                attachmentDao.insert(Arrays.copyOf(channelEntities, channelEntities.length));
                return Unit.INSTANCE;
            case 5:
                ChannelNotificationSettingsViewModel channelNotificationSettingsViewModel = (ChannelNotificationSettingsViewModel) captured;
                Either either = (Either) obj;
                Intrinsics.checkNotNullParameter(either, "it");
                // The extractor is created on every call, including calls that end up taking the
                // failure path and never use it.
                Function1 itemExtractor = new ItemExtractor(3);
                // Failures go to postFailure and successes go to an ItemExtractor(3). Any other
                // Either subtype throws.
                if (either instanceof Either.Failure2) {
                    // The error payload is cast to Failure, so an Either.Failure2 holding any
                    // other error type throws ClassCastException instead of being posted.
                    Failure failure = (Failure) ((Either.Failure2) either).error;
                    Intrinsics.checkNotNullParameter(failure, "p0");
                    channelNotificationSettingsViewModel.postFailure(failure);
                } else if (either instanceof Either.Success) {
                    itemExtractor.invoke(((Either.Success) either).value);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            // Case 6 is one of the few branches whose result is not Unit, so callers receive the
            // handler object as the callback's value.
            case 6:
                // Returns a new FailureHandler instead of z_2.a. The failure value is not read.
                Failure conversationFailure = (Failure) obj;
                Intrinsics.checkNotNullParameter(conversationFailure, "it");
                // A fresh handler bound to the captured ConversationViewModel is built on each
                // call, and none is cached between calls.
                return new ConversationViewModel.FailureHandler((ConversationViewModel) captured);
            // For example, an Either.Failure2 of any kind reaches the callback as false, and its
            // error payload is discarded.
            case 7:
                // Reduces the result to a Boolean, true only for Either.Success, and hands it to
                // the captured callback.
                Either result = (Either) obj;
                Intrinsics.checkNotNullParameter(result, "it");
                ((Function1) captured).invoke(Boolean.valueOf(result instanceof Either.Success));
                return Unit.INSTANCE;
            // The argument is neither read nor null-checked, so every call sends the same
            // LeaveCallFailedEvent singleton to the captured view model.
            case 8:
                ((MessagesViewModel) captured).sendEvent(MessagesViewModel.ViewEvent.LeaveCallFailedEvent.instance);
                return Unit.INSTANCE;
            case 9:
                SearchResult.Channel2 channel = (SearchResult.Channel2) obj;
                int shareIndex = FileShareFragment.INITIAL_INDEX;
                // After the null check, the selected channel goes unchanged to the captured
                // FileShareFragment's onChannelSelected.
                Intrinsics.checkNotNullParameter(channel, "it");
                ((FileShareFragment) captured).onChannelSelected(channel);
                return Unit.INSTANCE;
            case 10:
                MentionSpan mentionSpan = (MentionSpan) obj;
                Intrinsics.checkNotNullParameter(mentionSpan, "it");
                // getMention must not return null, because the check on the next line throws
                // NullPointerException if it does.
                Mentionable mentionable = mentionSpan.getMention();
                Intrinsics.checkNotNullExpressionValue(mentionable, "getMention(...)");
                // Only Mention spans are rewritten; any other mentionable leaves the text
                // unchanged.
                if (mentionable instanceof Mention) {
                    Editable editable = (Editable) captured;
                    // The span bounds must be read before replace, because replacing the text
                    // changes the editable.
                    int spanStart = editable.getSpanStart(mentionSpan);
                    int spanEnd = editable.getSpanEnd(mentionSpan);
                    Mention mention = (Mention) mentionable;
                    int ordinal = mention.getType().ordinal();
                    // The id is inserted verbatim, so markup characters inside it are not escaped.
                    String mentionId = mention.getId();
                    // Replace the span with its "<<prefix + id>>" markup.
                    String replacement;
                    // The prefix depends on the enum ordinal: 0 gives "@", 1 "#", 2 "&" and 3 "!".
                    // Reordering the mention types changes which prefix a mention gets, and an
                    // ordinal above 3 throws.
                    switch (ordinal) {
                        case 0:
                            // For example, a type with ordinal 0 and id "u1" produces "<<@u1>>".
                            replacement = "<<" + "@" + mentionId + ">>";
                            break;
                        case 1:
                            replacement = "<<" + "#" + mentionId + ">>";
                            break;
                        case 2:
                            replacement = "<<" + "&" + mentionId + ">>";
                            break;
                        case 3:
                            replacement = "<<" + "!" + mentionId + ">>";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // The span must be attached to this editable. For a detached span,
                    // getSpanStart and getSpanEnd return -1, and replace would be given an invalid
                    // range.
                    editable.replace(spanStart, spanEnd, replacement);
                }
                return Unit.INSTANCE;
            case 11:
                CustomStatusDefinitionsData customStatusDefinitionsData = (CustomStatusDefinitionsData) obj;
                int tagIndex = SetStatusFragment.DEFAULT_TAG_INDEX;
                Intrinsics.checkNotNullParameter(customStatusDefinitionsData, "it");
                // The fragment owns the sheet through its child fragment manager, and it is also
                // the target of the deletion callback.
                SetStatusFragment setStatusFragment = (SetStatusFragment) captured;
                setStatusFragment.getClass();
                // The sheet keeps the status to delete and an ActionDispatcher(13) callback bound
                // to this fragment.
                DeleteRecentStatusBottomSheet deleteRecentStatusBottomSheet = new DeleteRecentStatusBottomSheet();
                // Both fields are assigned before show is called, so they are already set when the
                // sheet is added.
                deleteRecentStatusBottomSheet.selectedStatus = customStatusDefinitionsData;
                deleteRecentStatusBottomSheet.onStatusDeleted = new ActionDispatcher(13, setStatusFragment);
                // The sheet is registered in the child fragment manager under the tag
                // "delete_recent_dialog".
                deleteRecentStatusBottomSheet.show(setStatusFragment.getChildFragmentManager(), "delete_recent_dialog");
                return Unit.INSTANCE;
            // Forwards the argument unchanged to the captured ResultConsumer as an ArrayMap, with
            // no null check on it.
            case 12:
                ((ResultConsumer) captured).consumeResult((ArrayMap) obj);
                return Unit.INSTANCE;
            case 13:
                CombinedLoadStates loadState = (CombinedLoadStates) obj;
                int defaultId = GifsFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(loadState, "loadState");
                // This branch reads and writes gifsFragment.binding repeatedly. Each checkNotNull
                // throws if the binding is null, so the callback may only run while the fragment's
                // view exists.
                GifsFragment gifsFragment = (GifsFragment) captured;
                LoadState refreshState = loadState.getRefresh();
                // While the refresh state is a k0_2.b_2, the no-result view is hidden and the list
                // is shown.
                LoadState.Loading loadingState = refreshState instanceof LoadState.Loading ? (LoadState.Loading) refreshState : null;
                if (loadingState != null) {
                    ViewBinding noResultBinding = gifsFragment.binding;
                    Intrinsics.checkNotNull(noResultBinding);
                    EmptyListStateView emptyListStateView = ((FragmentGifsBinding) noResultBinding).gifsNoResult;
                    Intrinsics.checkNotNullExpressionValue(emptyListStateView, "gifsNoResult");
                    ViewExtensionsKt.setGone(emptyListStateView);
                    ViewBinding listBinding = gifsFragment.binding;
                    Intrinsics.checkNotNull(listBinding);
                    RecyclerView recyclerView = ((FragmentGifsBinding) listBinding).rvGifs;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "rvGifs");
                    ViewExtensionsKt.show(recyclerView);
                }
                // The combined refresh state is read a second time, independently of the loading
                // check above.
                LoadState refreshLoadState = loadState.getRefresh();
                LoadState.Error refreshError = refreshLoadState instanceof LoadState.Error ? (LoadState.Error) refreshLoadState : null;
                LoadState appendState = loadState.getAppend();
                // A non-error append state maps to null, so appendError is set only while
                // appending has failed.
                LoadState.Error appendError = appendState instanceof LoadState.Error ? (LoadState.Error) appendState : null;
                // pendingFocus is true only while refresh has failed, and is reset to false for
                // every other state.
                gifsFragment.pendingFocus = refreshError != null;
                // The no-result view is shown only when all three conditions hold, including an
                // adapter item count of 0.
                if ((loadState.getSource().getRefresh() instanceof LoadState.NotLoading) && appendState.getEndOfPaginationReached() && gifsFragment.getGifsAdapter().getItemCount() == 0) {
                    GifsViewModel gifsViewModel = gifsFragment.getViewModel();
                    MutableStateFlow uiState;
                    Object currentState;
                    // Atomically switch the UI state to loading.
                    do {
                        uiState = gifsViewModel.uiState;
                        currentState = uiState.getValue();
                    } while (!uiState.compareAndSet(currentState, GifsState.Loading.INSTANCE));
                    ViewBinding hiddenListBinding = gifsFragment.binding;
                    Intrinsics.checkNotNull(hiddenListBinding);
                    // The list is hidden only after the state flow has been switched, and it stays
                    // hidden until a later Loading refresh shows it again.
                    RecyclerView gifsList = ((FragmentGifsBinding) hiddenListBinding).rvGifs;
                    Intrinsics.checkNotNullExpressionValue(gifsList, "rvGifs");
                    // Uses 4 (View.INVISIBLE) rather than GONE, so the list keeps its layout
                    // space.
                    gifsList.setVisibility(4);
                    ViewBinding emptyBinding = gifsFragment.binding;
                    Intrinsics.checkNotNull(emptyBinding);
                    EmptyListStateView noResultView = ((FragmentGifsBinding) emptyBinding).gifsNoResult;
                    Intrinsics.checkNotNullExpressionValue(noResultView, "gifsNoResult");
                    ViewExtensionsKt.show(noResultView);
                    ViewBinding actionBinding = gifsFragment.binding;
                    // The empty view's action button gets a new listener bound to the fragment
                    // each time this block runs, replacing whatever listener it had before.
                    Intrinsics.checkNotNull(actionBinding);
                    ((FragmentGifsBinding) actionBinding).gifsNoResult.setActionButtonClickListener(new SwitchLambda(21, gifsFragment));
                }
                // A refresh error takes precedence over an append error, so at most one toast is
                // shown per callback.
                LoadState.Error errorState = refreshError != null ? refreshError : appendError;
                if (errorState != null) {
                    Throwable error = errorState.getError();
                    Integer messageRes = null;
                    // Only SignalException and StopException produce a toast; any other error is
                    // dropped silently.
                    if (error instanceof SignalException) {
                        // SignalException maps to the no-network message, and StopException, in
                        // the next check, maps to the generic error message.
                        messageRes = Integer.valueOf(R.string.it_seems_there_is_no_network_please_try_again);
                    } else if (error instanceof StopException) {
                        messageRes = Integer.valueOf(R.string.error_message_generic);
                    }
                    if (messageRes != null) {
                        // messageRes stays null for every other Throwable, so the toast call is
                        // skipped entirely.
                        FragmentUiKt.showToast(gifsFragment, messageRes.intValue());
                    }
                }
                return Unit.INSTANCE;
            // The argument is cast to Failure and posted as-is to the captured
            // FilePreviewViewModel, with no null check first.
            case 14:
                ((FilePreviewViewModel) captured).postFailure((Failure) obj);
                return Unit.INSTANCE;
            case 15:
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) obj;
                Intrinsics.checkNotNullParameter(channelWithUsers, "it");
                // Iterates the channel's members as User entries, and every element must be of
                // that type.
                Iterable<User> members = (Iterable) channelWithUsers.getMembers();
                boolean containsUser = false;
                // The result is true at the first member whose userId equals the captured view
                // model's getWorkspaceId() value. An empty collection skips the loop and yields
                // false.
                if (!(members instanceof Collection) || !((Collection) members).isEmpty()) {
                    for (User user : members) {
                        // getWorkspaceId() is called again for each member rather than read once
                        // before the loop.
                        if (Intrinsics.areEqual(user.getDetails().getUserId(), ((HomeViewModel) captured).getWorkspaceId())) {
                            containsUser = true;
                            break;
                        }
                    }
                }
                // The Boolean is the branch's result, so this callback works as a predicate over
                // channels.
                return Boolean.valueOf(containsUser);
            case 16:
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context.
                Context context = ((InvitePeopleFragment) captured).requireContext();
                // The map is not read, so every call shows the permission-denied toast with
                // duration 0 (Toast.LENGTH_SHORT).
                Toast.makeText(context, R.string.invite_permission_denied_contact, 0).show();
                return Unit.INSTANCE;
            case 17:
                User2 selectedUser = (User2) obj;
                int jumpToIndex = JumpToFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(selectedUser, "it");
                JumpToFragment jumpToFragment = (JumpToFragment) captured;
                // The view model is read from a field at call time, not when the callback was
                // created.
                NewMessageViewModel newMessageViewModel = jumpToFragment.newMessageViewModel;
                // newMessageViewModel must be set before this callback runs. Otherwise j_2.l is
                // called and `throw null` raises a NullPointerException.
                if (newMessageViewModel != null) {
                    // The selected user's id opens the direct channel, and the result goes to a
                    // new JumpToResultHandler bound to the fragment.
                    newMessageViewModel.openDirectChannelWithUser(selectedUser.userId, null, new JumpToResultHandler(jumpToFragment, 1));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                throw null;
            case 18:
                SearchChannelsEvent searchChannelsEvent = (SearchChannelsEvent) obj;
                int firstPosition = SearchChannelsFragment.FIRST_POSITION;
                // After the null check, the event is forwarded unchanged to the captured
                // fragment's handleEvent.
                Intrinsics.checkNotNullParameter(searchChannelsEvent, "it");
                ((SearchChannelsFragment) captured).handleEvent(searchChannelsEvent);
                return Unit.INSTANCE;
            case 19:
                SearchFilterAction2 searchFilterAction = (SearchFilterAction2) obj;
                int searchIndex = SearchRecentAndMessagesFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(searchFilterAction, "it");
                // The view model is fetched from the fragment on each call.
                SearchViewModel viewModel = ((SearchRecentAndMessagesFragment) captured).getViewModel();
                viewModel.getClass();
                // The filter work runs in a coroutine on the IO dispatcher within the view model's
                // scope. invoke returns before it completes, and the work is cancelled if that
                // scope is cancelled.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OnFilterClickOptionContinuation(viewModel, searchFilterAction, null));
                return Unit.INSTANCE;
            case 20:
                SearchResult.Group2 group = (SearchResult.Group2) obj;
                int newMessageIndex = NewMessageFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(group, "group");
                NewMessageFragment newMessageFragment = (NewMessageFragment) captured;
                // All the work is done by the view model. This fragment only supplies it and picks
                // which coroutine to start.
                NewConversationViewModel newConversationViewModel = newMessageFragment.getViewModel();
                // If the group's formatted names equal the joined ids of the current selection,
                // the selection is used as it is. Otherwise the selection is rebuilt from the
                // group members.
                String formatMemberNames = newConversationViewModel.formatMemberNames(group);
                Iterable selectedUsers = (Iterable) newConversationViewModel.selectedUsersState.getValue();
                // The selected UserItem ids are collected in their current order, and that order
                // matters for the string comparison below.
                ArrayList selectedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedUsers, 10));
                Iterator selectedIterator = selectedUsers.iterator();
                while (selectedIterator.hasNext()) {
                    selectedIds.add(((UserItem) selectedIterator.next()).id);
                }
                if (Intrinsics.areEqual(formatMemberNames, NewConversationViewModel.joinNames(selectedIds))) {
                    // EmptyCoroutineContext adds nothing, so the coroutine runs with the view
                    // model scope's own dispatcher.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(newConversationViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnGroupDmClickCoroutine(newConversationViewModel, null));
                } else {
                    Iterable<User> groupMembers = (Iterable) group.members;
                    ArrayList userItems = new ArrayList();
                    for (User groupUser : groupMembers) {
                        UserItem userItem;
                        // The current user is left out of the rebuilt list, and every other member
                        // becomes a UserItem.
                        if (!Intrinsics.areEqual(groupUser.getDetails().getUserId(), newConversationViewModel.workspaceContext.getUserId())) {
                            String userId = groupUser.getDetails().getUserId();
                            String avatar = groupUser.getDetails().getAvatar();
                            String name = groupUser.getDetails().getName();
                            WorkspaceMemberRole role = groupUser.getDetails().role;
                            boolean isActive = groupUser.getDetails().isActive;
                            // The UserItem is copied from the member's details: role, id, avatar,
                            // name and active flag.
                            userItem = new UserItem(role, userId, avatar, name, isActive);
                        } else {
                            userItem = null;
                        }
                        // Only non-null items are added, so the list holds only the other members,
                        // in group order.
                        if (userItem != null) {
                            userItems.add(userItem);
                        }
                    }
                    // The rebuilt list goes to a coroutine in the view model's scope, and invoke
                    // returns without waiting for it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(newConversationViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnGroupDmClickMembersCoroutine(newConversationViewModel, userItems, null));
                }
                return Unit.INSTANCE;
            // obj is cast to Either without a null check, and ifSuccess receives a new
            // ActionDispatcher bound to the captured profile view model on each call.
            case 21:
                ((Either) obj).ifSuccess(new ActionDispatcher(23, (UserProfileViewModel) captured));
                return Unit.INSTANCE;
            case 22:
                ReactionsBottomSheetDialogFragment reactionsFragment = (ReactionsBottomSheetDialogFragment) captured;
                Bundle bundle = (Bundle) obj;
                int initialPage = ReactionsBottomSheetDialogFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(bundle, "it");
                // The extra holds a (reaction, count) pair.
                Serializable serializable;
                // From API 33 the typed lookup is used. Older versions use the untyped
                // getSerializable and discard anything that is not a k_2.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The typed helper is used here, and its result is still cast to Pair below.
                    serializable = SerializableExtras.getReactionPageCount(bundle);
                } else {
                    // "arg_reaction_page_count" is the Bundle key the pair is read from.
                    Serializable pageCountExtra = bundle.getSerializable("arg_reaction_page_count");
                    serializable = pageCountExtra instanceof Pair ? pageCountExtra : null;
                }
                Pair reactionPageCount = (Pair) serializable;
                // A missing or mistyped extra, a null reactions state or a null item list each
                // leave every tab unchanged.
                if (reactionPageCount != null) {
                    // The pair's first value must be a String and its second a Number, or these
                    // casts throw ClassCastException.
                    String reactionKey = (String) reactionPageCount.getFirst();
                    int count = ((Number) reactionPageCount.getSecond()).intValue();
                    // The count is applied to the reactions state as it stands at this moment.
                    // Tabs added later are not updated by this call.
                    Reactions reactions = (Reactions) reactionsFragment.getViewModel().reactionsState.getValue();
                    if (reactions != null) {
                        List reactionItems = reactions.getReactionItems();
                        if (reactionItems != null) {
                            Iterator reactionIterator = reactionItems.iterator();
                            int index = 0;
                            while (reactionIterator.hasNext()) {
                                int nextIndex = index + 1;
                                // index starts at 0 and only increments, so it can go negative
                                // only after int overflow.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                ReactionItem reactionItem = (ReactionItem) reactionIterator.next();
                                ViewBinding tabsBinding = reactionsFragment.binding;
                                Intrinsics.checkNotNull(tabsBinding);
                                // Tabs are matched to reaction items by position. Only the tab
                                // whose custom view label equals the key gets the count, e.g.
                                // count 3 sets the title to "3".
                                TabLayout.Tab tab = ((TabPagerBinding) tabsBinding).tabLayout.getTabAt(index);
                                View customView = tab != null ? tab.getCustomView() : null;
                                // A tab whose custom view is missing or of another type has a null
                                // label here, and it is never matched by a non-null key.
                                CustomReactionTabView customReactionTabView = customView instanceof CustomReactionTabView ? (CustomReactionTabView) customView : null;
                                if (Intrinsics.areEqual(customReactionTabView != null ? customReactionTabView.getLabel() : null, reactionKey)) {
                                    String countText = String.valueOf(count);
                                    customReactionTabView.getClass();
                                    Intrinsics.checkNotNullParameter(countText, "titleText");
                                    ((TextView) customReactionTabView.binding.getTvTitle()).setText(countText);
                                }
                                // The index advances for every item, matched or not, so it stays
                                // aligned with tab positions.
                                index = nextIndex;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 23:
                SortOrder order = (SortOrder) obj;
                int resultIndex = MessagesResultFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(order, "order");
                ((MessagesResultFragment) captured).getClass();
                return Unit.INSTANCE;
            // The argument is cast to Failure and posted to the captured
            // NotificationSettingsViewModel, with no null check first.
            case 24:
                ((NotificationSettingsViewModel) captured).postFailure((Failure) obj);
                return Unit.INSTANCE;
            case 25:
                Member member = (Member) obj;
                int defaultFlags = UserGroupDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(member, "it");
                // The profile sheet opens from the captured dialog fragment for the member's
                // memberId.
                NavigationIntentsKt.showUserProfileSheet((UserGroupDialogFragment) captured, member.memberId);
                return Unit.INSTANCE;
            // Every caseIndex not listed above lands here, so captured must be a String. The
            // result is captured followed by line, e.g. "ab" and "cd" give "abcd".
            default:
                String line = (String) obj;
                Intrinsics.checkNotNullParameter(line, "line");
                // If captured is null the cast still succeeds, and Java string concatenation
                // writes "null" before line.
                return ((String) captured) + line;
        }
    }
}
