/*
 * Bundles several unrelated zero-argument callbacks into one Function0 class: kind selects a
 * branch, and first and second hold the two captured objects, whose types differ by branch. Each
 * invoke casts first and second to the types its branch expects. It then forwards them to a
 * listener, view model, permission launcher or callback and returns Unit. If kind and the captured
 * objects do not match, the error appears only as a ClassCastException when invoke runs. Any kind
 * outside 0 to 8 runs the recent-search-query branch.
 */
package app.ui.base;

import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import app.action.MemberViewHolder;
import app.auth.ViewExtensionsKt;
import app.binding.SplitViewBinding;
import app.blocks.adapters.AttachmentHolder;
import app.search.callbacks.SearchChannelAdapter;
import app.ui.drawer.WorkspaceListAdapter;
import app.workspace.NavigationDrawerWorkspaceUI;

import calls.group.ParticipantEvent;

import com.alrilia.core.platform.SearchInputView;
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment;
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.search.recents_and_messages.RecentItem;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAdapter;
import com.alrilia.feature.home.search.recents_and_messages.RecentsItemClick;
import com.alrilia.feature.newmessage.SearchResult;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import participant.ParticipantData;

import search.SearchFileItem;
import search.SelectableFilter;
import search.UserFilter;
import search.files.ui.SearchFilesAdapter;
import search.filters.InsertRecentQueryAction;
import search.filters.SearchFiltersViewModel;

public final class ActionRunnable implements Function0 {
    public final Object first;
    /**
     * Branch selector read on each invoke; 0 to 8 pick explicit cases, and any other value runs
     * the default.
     */
    public final int kind;
    public final Object second;

    public ActionRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                SplitViewBinding splitViewBinding = (SplitViewBinding) first;
                SearchInputView searchInputView = (SearchInputView) second;
                int defaultStyleRes = SearchInputView.defaultStyleRes;
                // The footer icon's tag records its drawable id. A tag equal to ic_back is treated
                // as the back state, so the tap closes search; any other tag opens it.
                boolean isBackIcon = Intrinsics.areEqual(((ImageView) splitViewBinding.footerView).getTag(), Integer.valueOf(com.alrilia.R.drawable.ic_back));
                if (isBackIcon) {
                    // Closing happens only when openSearchEnabled is set; otherwise a tap in the
                    // back state does nothing.
                    if (searchInputView.openSearchEnabled) {
                        ViewExtensionsKt.hideKeyboard(searchInputView);
                        // The keyboard is hidden and the back icon reset before SearchClose is
                        // sent to the listener.
                        searchInputView.setBackIcon(false);
                        SearchInputView.SearchViewListener searchViewListener = searchInputView.searchViewListener;
                        if (searchViewListener != null) {
                            searchViewListener.onSearchEvent(SearchInputView.SearchEvent.SearchClose.INSTANCE);
                        }
                    }
                } else {
                    SearchInputView.SearchViewListener searchViewListener = searchInputView.searchViewListener;
                    if (searchViewListener != null) {
                        searchViewListener.onSearchEvent(SearchInputView.SearchEvent.SearchOpen.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Function1 function1 = (Function1) first;
                ParticipantData data = ((MemberViewHolder) second).data;
                // data is a late-initialised property. Reading it before the holder is bound
                // throws UninitializedPropertyAccessException rather than passing null on.
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                String str = data.id;
                // Only the participant id is passed to the captured sink, wrapped in a pin event.
                function1.invoke(new ParticipantEvent.PinParticipant(str));
                return Unit.INSTANCE;
            case 2:
                CallMembersFragment callMembersFragment = (CallMembersFragment) first;
                ParticipantEvent participantEvent = (ParticipantEvent) second;
                int initialIndex = CallMembersFragment.INITIAL_INDEX;
                // The captured event is forwarded unchanged to the call view model.
                callMembersFragment.getCallViewModel().handleEvent(participantEvent);
                return Unit.INSTANCE;
            case 3:
                WorkspaceListAdapter workspaceListAdapter = (WorkspaceListAdapter) first;
                NavigationDrawerWorkspaceUI navigationDrawerWorkspaceUI = (NavigationDrawerWorkspaceUI) second;
                int viewType = WorkspaceListAdapter.WorkspaceViewHolder.viewType;
                Function1 onMoreOptionsClick = workspaceListAdapter.onMoreOptionsClick;
                // The more-options handler is optional; without one the tap is ignored.
                if (onMoreOptionsClick != null) {
                    onMoreOptionsClick.invoke(navigationDrawerWorkspaceUI);
                }
                return Unit.INSTANCE;
            case 4:
                InvitePeopleFragment invitePeopleFragment = (InvitePeopleFragment) first;
                List list = (List) second;
                ActivityResultLauncher<String[]> activityResultLauncher = invitePeopleFragment.permissionLauncher;
                Collection collection = list;
                // The permission list is copied into a String[] for the launcher; an empty list
                // yields a zero-length array.
                activityResultLauncher.launch((String[]) collection.toArray(new String[0]), null);
                return Unit.INSTANCE;
            case 5:
                SearchFilesAdapter.FileViewHolder fileViewHolder = (SearchFilesAdapter.FileViewHolder) first;
                SearchFileItem.SearchFileElement searchFileElement = (SearchFileItem.SearchFileElement) second;
                // Only the file's id reaches the click callback.
                fileViewHolder.onFileClick.invoke(searchFileElement.id);
                return Unit.INSTANCE;
            case 6:
                SearchChannelAdapter.MemberViewHolder memberViewHolder = (SearchChannelAdapter.MemberViewHolder) first;
                SearchResult searchResult = (SearchResult) second;
                Function2<SelectableFilter, Boolean, Unit> onChannelClick = memberViewHolder.onChannelClick;
                // The cast requires this holder to be bound to a Direct result; any other
                // SearchResult subtype throws ClassCastException.
                SearchResult.Direct direct = (SearchResult.Direct) searchResult;
                String targetId = direct.channelId;
                // channelId is preferred and userId is the fallback. For example, a null channelId
                // with userId "u1" gives a filter targeting "u1".
                if (targetId == null) {
                    targetId = direct.userId;
                }
                // The Boolean is the inverse of isChecked, so the tap toggles: a checked row
                // reports false and an unchecked row reports true.
                onChannelClick.invoke(new UserFilter(direct.userRole, targetId, direct.displayName, direct.avatar, direct.isAddonBot), Boolean.valueOf(!direct.isChecked));
                return Unit.INSTANCE;
            case 7:
                RecentsAdapter.DirectOrGroupViewHolder directOrGroupViewHolder = (RecentsAdapter.DirectOrGroupViewHolder) first;
                RecentItem recentItem = (RecentItem) second;
                // The cast requires a DirectChannel item; the click event carries only its userId.
                directOrGroupViewHolder.onRecentClick.invoke(new RecentsItemClick.DirectChannelClick(((RecentItem.DirectChannel) recentItem).userId));
                return Unit.INSTANCE;
            case 8:
                AttachmentHolder attachmentHolder = (AttachmentHolder) first;
                BlockDynamicSelectMenu blockDynamicSelectMenu = (BlockDynamicSelectMenu) second;
                String text = attachmentHolder.text;
                // Nothing is reported while the holder's text is null.
                if (text != null) {
                    attachmentHolder.callback.onSelectMenuClick(attachmentHolder.messageId, text, attachmentHolder.sourceType, blockDynamicSelectMenu);
                }
                return Unit.INSTANCE;
            default:
                SearchFiltersViewModel searchFiltersViewModel = (SearchFiltersViewModel) first;
                String query = (String) second;
                searchFiltersViewModel.getClass();
                // Records the query as a recent search by launching an InsertRecentQueryAction in
                // the view model's scope.
                BaseViewModel.launchInScope$default(searchFiltersViewModel, new InsertRecentQueryAction(searchFiltersViewModel, query, null), null, 5);
                return Unit.INSTANCE;
        }
    }
}
