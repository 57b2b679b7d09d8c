/*
 * Handles a click for one of three fragments selected by kind: leaving the workspace entry screen,
 * choosing the NEWEST sort order in the sort sheet, or refreshing the threads list. The threads
 * branch turns on the swipe-refresh spinner, launches the refresh coroutine and then stops the
 * fragment's audio player. Each branch casts the fragment, so its type must match kind.
 */
package app.navigation;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import app.activity.launchers.SortOrder;
import app.audio3.AudioPlayer;
import app.threads.di.RefreshThreadsAction;
import app.threads.di.ThreadsViewModel;
import com.alrilia.databinding.FragmentThreadsBinding;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

/**
 * Three fragment actions chosen by kind. Any kind above 1 assumes a ThreadsFragment.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public NavigationClickListener(int kind, Fragment fragment){
        this.kind=kind;
        this.fragment=fragment;
    }

    @Override 
    public final void onClick(View view){
        int kind=this.kind;
        Fragment fragment=this.fragment;
        // kind 2, or any value outside 0 and 1, reaches the threads branch. For example, kind 7
        // casts the fragment to ThreadsFragment.
        switch(kind){
            case 0:
                WorkspaceEntryFragment workspaceEntryFragment=(WorkspaceEntryFragment) fragment;
                int index=WorkspaceEntryFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(workspaceEntryFragment, "this$0");
                // popBackStack returns to the previous destination on the fragment's navigation
                // back stack.
                NavHostFragment.findNavController(workspaceEntryFragment).popBackStack();
                return;
            case 1:
                SortByBottomSheetDialogFragment sortByBottomSheetDialogFragment=(SortByBottomSheetDialogFragment) fragment;
                int index1=SortByBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sortByBottomSheetDialogFragment, "this$0");
                // ActionClickListener kind 2 sends MOST_RECENT to the same kind of sort sheet,
                // while this branch sends NEWEST.
                SortOrder sortOrder=SortOrder.NEWEST;
                sortByBottomSheetDialogFragment.onSortOrderSelected.select(sortOrder);
                return;
            default:
                ThreadsFragment threadsFragment=(ThreadsFragment) fragment;
                int flag=ThreadsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(threadsFragment, "this$0");
                ViewBinding viewBinding=threadsFragment.getBinding();
                // A null binding throws here, before the spinner is shown or any refresh starts.
                Intrinsics.checkNotNull(viewBinding);
                ((FragmentThreadsBinding)viewBinding).swipeRefresh.setRefreshing(true);
                // The spinner is switched on before the launch, so it shows at once, and this
                // listener never turns it off.
                ThreadsViewModel threadsViewModel=threadsFragment.getThreadsViewModel();
                // viewModelScope is tied to the view model, so the refresh is cancelled if the
                // view model is cleared.
                kotlinx.coroutines.CoroutineScope coroutineScope=androidx.lifecycle.ViewModelKt.getViewModelScope(threadsViewModel);
                // The refresh runs on the view model's IO dispatcher and scope, not on the click
                // thread.
                BuildersKt.launch(coroutineScope, threadsViewModel.ioDispatcher, CoroutineStart.DEFAULT, new RefreshThreadsAction(threadsViewModel, null));

                // The audio player is stopped only after the refresh has been launched. An unset
                // player ends in an exception after the refresh is already under way.
                AudioPlayer audioPlayer=threadsFragment.audioPlayer;
                if(audioPlayer!=null){
                    audioPlayer.stop();
                    return;
                }
                // throwUninitializedPropertyAccessException always throws, so the throw null below
                // never runs.
                Intrinsics.throwUninitializedPropertyAccessException("audioPlayer");
                throw null;
        }
    }
}
