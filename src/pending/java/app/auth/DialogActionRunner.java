/*
 * Gathers fourteen UI callbacks behind one Kotlin no-argument function: editors, call requests,
 * channels, files, GIFs, drafts, workspaces, search filters, search results, block options, block
 * buttons, new messages and profile sheets. Each caller keeps only a kind and two captured values
 * instead of its own class. invoke reads the three final fields and casts p2 and p3 to the types
 * that kind expects. It then performs one action, usually through a callback, view model or
 * navigation call. Several branches read Kotlin lateinit properties and throw
 * UninitializedPropertyAccessException when those are unset, before any side effect of that branch
 * happens.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.f1_2;

import app.callbacks.ActionDispatcher2;
import app.action.CallRequestViewHolder;
import app.audio3.AudioPlayer;
import app.blocks.adapters.ActionButtonHolder;
import app.calls.model.ExternalParticipantData;
import app.conversation.files.BaseFileViewHolder;
import app.drafts.DeleteDraftMessage;
import app.drafts.TempMessagesViewModel;
import app.gifs.GifsApi;
import app.gifs3.GifsDataSource;
import app.gifs3.GifsFeaturedPagingSource;
import app.gifs3.GifsRepositoryImpl;
import app.channel.NavigationIntentsKt;
import app.conversation.blocks.OptionAdapter;
import app.profile.ProfileActionListener;
import app.profile.UserProfileData;
import app.ui.drawer.WorkspaceListAdapter;
import app.workspace.NavigationDrawerWorkspaceUI;
import app.search.callbacks.SearchFilterAction2;
import app.search.callbacks.ChannelFilterViewModel;
import search.DateFilter;
import search.SearchFilter;
import search.SearchMessageItem;

import app.calls.scope.w0_2;

import ep.k1_2;

import l4.i0_2;
import l4.m_2;

import calls.group.ParticipantEvent;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alrilia.R;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.conversation.data.SourceType;
import com.alrilia.feature.conversation.data.blocks.BlockButton;
import com.alrilia.feature.conversation.data.blocks.Option;
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem;
import com.alrilia.feature.home.search.data.SearchFileType;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAndMessagesAction;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAndMessagesAdapter;
import com.alrilia.feature.home.navigation.NavigationActions;
import com.alrilia.feature.newmessage.NewConversationEvent;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Runs one action chosen by kind. p2 and p3 are cast to that kind's types, so a mismatched pair
 * throws ClassCastException. Every kind except 4 returns kotlin.Unit.INSTANCE.
 */
public final class DialogActionRunner implements kotlin.jvm.functions.Function0 {

    /**
     * Picks the switch branch. Any value outside 0 to 12, including negatives and 13 or more,
     * falls to the default profile branch.
     */
    public final int kind;

    /**
     * First captured value. Its type depends on kind, for example an EditText for kind 0, a String
     * label for kind 4 or a ChannelDetailsFragment for kind 2.
     */
    public final Object p2;

    /**
     * Second captured value, for example the TextWatcher to remove for kind 0, the
     * GifsRepositoryImpl for kind 4 or the nullable channel id String for kind 2.
     */
    public final Object p3;

    /**
     * Kind sits between the two captured values in the parameter list, so call sites pass (p2,
     * kind, p3).
     */
    public DialogActionRunner(Object p2, int kind, Object p3) {
        this.kind = kind;
        this.p2 = p2;
        this.p3 = p3;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Only the default branch assigns this, to the h0 value when that is also a
        // UserProfileBottomSheetDialogFragment.
        BottomSheetDialogFragment fragment = null;
        Object p3 = this.p3;
        Object p2 = this.p2;
        switch (kind) {
            // Kind 0 detaches the watcher from its editor, so later edits no longer reach it.
            case 0: {
                ((EditText) p2).removeTextChangedListener((TextWatcher) p3);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 emits an external participant join event for the view holder's data, with
                // the event's last argument false.
                qo.l_2 processMonitoring = (qo.l_2) p2;
                ExternalParticipantData external = ((CallRequestViewHolder) p3).data;
                // An unset data property throws UninitializedPropertyAccessException, and no event
                // is sent.
                if (external == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                String id = external.id;
                String callId = external.callId;
                // The event takes callId first and the participant id second.
                processMonitoring.b(new ParticipantEvent.ExternalParticipantJoin(callId, id, false));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Kind 2 navigates to the pinned messages destination with the channel id in a
                // Bundle, using the m_2 obtained from the fragment.
                ChannelDetailsFragment this_ = (ChannelDetailsFragment) p2;
                String channelId = (String) p3;
                int marker = ChannelDetailsFragment.classMarker;
                m_2 pinnedMessagesList = f1_2.p(this_);
                HashMap map = new HashMap<>();
                // A null channel id throws IllegalArgumentException before any navigation is
                // tried.
                if (channelId == null) {
                    throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
                }
                map.put("channelId", channelId);
                Intrinsics.checkNotNullParameter(pinnedMessagesList, "<this>");
                i0_2 currentDestination = pinnedMessagesList.g();
                // Navigates only when the current destination has the pinned messages action.
                if (currentDestination != null && currentDestination.f(R.id.toPinnedMessagesFragment) != null) {
                    Bundle args = new Bundle();
                    // The map always holds channelId at this point, so the Bundle always carries
                    // it.
                    if (map.containsKey("channelId")) {
                        args.putString("channelId", (String) map.get("channelId"));
                    }
                    pinnedMessagesList.m(R.id.toPinnedMessagesFragment, args, null);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // Kind 3 passes the file item to the callback only when it is not uploading; while
                // an upload is in progress the call does nothing.
                BaseFileViewHolder this_ = (BaseFileViewHolder) p2;
                qo.l_2 function = (qo.l_2) p3;
                int marker = BaseFileViewHolder.classMarker;
                if (!this_.getItem().isUploading()) {
                    function.b(this_.getItem());
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // Kind 4 builds a new featured GIF paging source from the label and the
                // repository's API and data source, so each call gets a fresh source rather than a
                // shared one.
                String label = (String) p2;
                GifsRepositoryImpl invoke = (GifsRepositoryImpl) p3;
                GifsApi gifsApi = invoke.gifsApi;
                GifsDataSource gifsDataSource = invoke.gifsDataSource;
                return new GifsFeaturedPagingSource(label, gifsApi, gifsDataSource);
            }
            case 5: {
                // Kind 5 hides the keyboard, drops focus from the search editor and records on the
                // fragment that search is no longer focused.
                View view = (EditText) p2;
                GifsFragment gifsFragment = (GifsFragment) p3;
                int marker = GifsFragment.classMarker;
                // A null editor throws NullPointerException here, before the keyboard or focus is
                // touched.
                Intrinsics.checkNotNull(view);
                KeyboardHelper.hideKeyboard(view);
                view.clearFocus();
                gifsFragment.searchFocused = false;
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                // Kind 6 stops audio playback and then starts DeleteDraftMessage for the item's
                // draft id through k1_2.p on a scope taken from the view model.
                DraftsFragment this_ = (DraftsFragment) p2;
                DraftMessageItem item = (DraftMessageItem) p3;
                int marker = DraftsFragment.classMarker;
                AudioPlayer audioPlayer = this_.audioPlayer;
                // An unset audioPlayer throws the lateinit error, so the draft is not deleted
                // either.
                if (audioPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioPlayer");
                    throw null;
                }
                audioPlayer.stop();
                TempMessagesViewModel viewModel = (TempMessagesViewModel) this_.viewModelLazy.getValue();
                String draftMessageId = item.getDraftMessageId();
                k1_2.p(a2.b_2.y(viewModel), w0_2.b, null, new DeleteDraftMessage(viewModel, draftMessageId, true, null), 2);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                // Kind 7 forwards the workspace to the adapter's click callback; when no callback
                // is set, nothing happens.
                WorkspaceListAdapter this_ = (WorkspaceListAdapter) p2;
                NavigationDrawerWorkspaceUI workspace = (NavigationDrawerWorkspaceUI) p3;
                int marker = WorkspaceListAdapter.WorkspaceViewHolder.classMarker;
                qo.l_2 setOnWorkspaceClick = this_.onWorkspaceClick;
                if (setOnWorkspaceClick != null) {
                    setOnWorkspaceClick.b(workspace);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                // Kind 8 resets the view model's filters and then emits a more-filters event on
                // its events with the passed filter's date filter, before and after timestamps,
                // minimum link count and file type.
                ChannelFilterViewModel this_ = (ChannelFilterViewModel) p2;
                SearchFilter filter = (SearchFilter) p3;
                int marker = ChannelFilterViewModel.classMarker;
                this_.resetFilters();
                DateFilter dateFilter = filter.filterDate;
                Long beforeTs = filter.beforeTs;
                Long afterTs = filter.afterTs;
                Integer minLinkCount = filter.minLinkCount;
                SearchFileType searchFileType = filter.fileType;
                SearchFilterAction2.OnMoreFiltersClick event = new SearchFilterAction2.OnMoreFiltersClick(
                        dateFilter,
                        beforeTs,
                        afterTs,
                        minLinkCount,
                        searchFileType);
                this_.events.b(event);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                // Kind 9 sends an author-click action with the message's author id to the
                // adapter's action callback.
                RecentsAndMessagesAdapter this_ = (RecentsAndMessagesAdapter) p2;
                SearchMessageItem.SearchMessageElement messageItem = (SearchMessageItem.SearchMessageElement) p3;
                int marker = RecentsAndMessagesAdapter.MessageList.classMarker;
                // onAction is called without a null check, so a null callback throws
                // NullPointerException.
                qo.l_2<RecentsAndMessagesAction, kotlin.Unit> onAction = this_.onAction;
                String authorId = messageItem.authorId;
                onAction.b(new RecentsAndMessagesAction.OnAuthorClick(authorId));
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                // Kind 10 reports the option to the adapter's menu callback.
                OptionAdapter this_ = (OptionAdapter) p2;
                Option option = (Option) p3;
                int marker = OptionAdapter.OptionViewHolder.classMarker;
                this_.menuCallback.onOptionSelected(option);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                // Kind 11 reports a block button click with the holder's block data, source id and
                // source type. It does nothing while the source id is null.
                ActionButtonHolder this_ = (ActionButtonHolder) p2;
                BlockButton button = (BlockButton) p3;
                String sourceId = this_.sourceId;
                if (sourceId != null) {
                    SourceType sourceType = this_.sourceType;
                    this_.listener.onButtonClick(this_.blockData, sourceId, sourceType, button);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                // Kind 12 goes from the new message screen to the profile of the user named in the
                // DM event.
                NewMessageFragment newMessageFragment = (NewMessageFragment) p2;
                NewConversationEvent.PrepareNewDmConversation event = (NewConversationEvent.PrepareNewDmConversation) p3;
                int marker = NewMessageFragment.classMarker;
                NavigationIntentsKt.goToUserProfile(newMessageFragment, event.userId);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Default branch: asks the new message view model to prepare a DM conversation
                // with the profile's user, then runs the closing steps below.
                UserProfileBottomSheetDialogFragment profileFragment = (UserProfileBottomSheetDialogFragment) p2;
                UserProfileData profileData = (UserProfileData) p3;
                List<String> strings = UserProfileBottomSheetDialogFragment.stringList;
                String userId = profileData.userId;
                v1.r_2 activity = profileFragment.X();
                // The value from X() is passed on only when it implements NavigationActions;
                // otherwise null goes to ActionDispatcher2.
                NavigationActions navigationActions = activity instanceof NavigationActions
                        ? (NavigationActions) activity : null;
                NewMessageViewModel newMessageViewModel = profileFragment.newMessageViewModel;
                // An unset newMessageViewModel throws the lateinit error before any sheet is
                // closed or any parent is notified.
                if (newMessageViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                    throw null;
                }
                // The second argument is null, and ActionDispatcher2 with kind 27 receives the
                // possibly null navigation actions.
                newMessageViewModel.prepareDmConversation(userId, null, new ActionDispatcher2(27, navigationActions));
                // Closes this sheet, notifies the parent and closes a parent profile sheet as well.
                profileFragment.T0();
                // The h0 value gets two independent type tests, so a value that is both a
                // ProfileActionListener and a profile sheet gets notified and then has T0 called.
                v1.k_2 parent = profileFragment.h0;
                ProfileActionListener listener;
                if (parent instanceof ProfileActionListener) {
                    listener = (ProfileActionListener) parent;
                } else {
                    listener = null;
                }
                if (listener != null) {
                    listener.onProfileClosed();
                }
                v1.k_2 parentFragment = profileFragment.h0;
                // Any other type leaves fragment null, and the T0 call is skipped.
                if (parentFragment instanceof UserProfileBottomSheetDialogFragment) {
                    fragment = (UserProfileBottomSheetDialogFragment) parentFragment;
                }
                if (fragment != null) {
                    fragment.T0();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
