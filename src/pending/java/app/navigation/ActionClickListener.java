/*
 * Runs one of four screen actions on click, chosen by kind, after casting target to that screen's
 * type. Kind 0 moves from the password login screen to password reset and carries the workspaceId
 * argument along. Kind 1 forwards the click to the view holder's listener. Kind 2 reports the
 * most-recent sort order to the sort sheet's callback. Any other kind presses back on the activity
 * hosting the threads fragment, if there is one.
 */
package app.navigation;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.NavDestination;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.alrilia.R;
import com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment;
import com.alrilia.feature.auth.login.manual.LogInWithPasswordFragmentArgs;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;
import feature.search.listeners.VideoPreviewViewHolder;

import app.activity.launchers.SortOrder;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind,Object target){
        this.kind=kind;
        this.target=target;
    }

    @Override 
    public final void onClick(View view){
        int kind=this.kind;
        Object target=this.target;
        switch(kind){
            case 0:
                LogInWithPasswordFragment logInFragment=(LogInWithPasswordFragment) target;
                int flag=LogInWithPasswordFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(logInFragment, "this$0");
                NavController navController=NavHostFragment.findNavController(logInFragment);
                // The login screen's arguments are read through its navArgs holder and cast to the
                // generated args class.
                LogInWithPasswordFragmentArgs logInFragmentArgs=(LogInWithPasswordFragmentArgs)((oo.h_2)logInFragment.navArgs).getValue();
                String workspaceId=logInFragmentArgs.getWorkspaceId();
                HashMap hashMap=new HashMap();
                // A missing workspaceId throws here, before any navigation, because the target
                // screen needs it as a non-null argument.
                if(workspaceId==null){
                    throw new IllegalArgumentException("Argument \"workspaceId\" is marked as non-null but was passed a null value.");
                }
                hashMap.put("workspaceId", workspaceId);

                Intrinsics.checkNotNullParameter(navController, "<this>");
                NavDestination currentDestination=navController.getCurrentDestination();
                // Navigation happens only when the current destination has the reset-password
                // action. A NavController rejects actions that cannot be reached from where it is,
                // such as on a second tap after the first tap has already moved away, so the check
                // turns that case into a no-op.
                if(currentDestination!=null&&currentDestination.getAction(R.id.actionLogInWithPasswordToResetPassword)!=null){
                    Bundle bundle=new Bundle();
                    if(hashMap.containsKey("workspaceId")){
                        bundle.putString("workspaceId", (String)hashMap.get("workspaceId"));
                    }
                    // No NavOptions are passed, so the action's own defaults apply.
                    navController.navigate(R.id.actionLogInWithPasswordToResetPassword, bundle, null);
                }
                return;
            case 1:
                VideoPreviewViewHolder videoPreviewViewHolder=(VideoPreviewViewHolder) target;
                int type=VideoPreviewViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(videoPreviewViewHolder, "this$0");
                videoPreviewViewHolder.listener.onClick();
                return;
            case 2:
                SortByBottomSheetDialogFragment sortByBottomSheetDialogFragment=(SortByBottomSheetDialogFragment) target;
                int index=SortByBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sortByBottomSheetDialogFragment, "this$0");
                // The click always selects MOST_RECENT, whatever order was chosen before.
                SortOrder sortOrder=SortOrder.MOST_RECENT;
                sortByBottomSheetDialogFragment.onSortOrderSelected.select(sortOrder);
                return;
            default:
                ThreadsFragment threadsFragment=(ThreadsFragment) target;
                int threadsPosition=ThreadsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(threadsFragment, "this$0");
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing.
                ComponentActivity activity=threadsFragment.getActivity();
                if(activity!=null){
                    OnBackPressedDispatcher onBackPressedDispatcher=activity.getOnBackPressedDispatcher();
                    if(onBackPressedDispatcher!=null){
                        // Dispatches a back press, just as if the user had pressed the system back
                        // button.
                        onBackPressedDispatcher.onBackPressed();
                    }
                }
                return;
        }
    }
}
