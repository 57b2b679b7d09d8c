/*
 * On click, asks the fragment's NewMessageViewModel to open a direct channel with the single user
 * in args, then dismisses the profile sheet and notifies the parent. The result of the open
 * request flows through ChannelResultObserver and NullSafeStringCallback to a
 * DirectChannelOpenedAction. That action holds the hosting activity as its navigation callback
 * only when the activity implements TwoStringCallback; otherwise it holds null.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.collections.SetsKt;
import app.home.navigation.TwoStringCallback;
import app.newmessage.ui.ChannelResultObserver;
import app.newmessage.ui.NullSafeStringCallback;

import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import home.OpenDirectChannelWithUserUseCase;

import java.util.Set;

/** Start direct message click listener */
public final class StartDirectMessageClickListener implements View.OnClickListener {
  public final UserProfileBottomSheetDialogFragment fragment;
  public final UserProfileData args;

  public StartDirectMessageClickListener(
      UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment,
      UserProfileData userProfileData) {
    this.fragment = userProfileBottomSheetDialogFragment;
    this.args = userProfileData;
  }

  @Override
  public final void onClick(View view) {
    UserProfileBottomSheetDialogFragment fragment = this.fragment;
    UserProfileData args = this.args;
    FragmentActivity activity = fragment.getActivity();
    // getActivity returns null once the fragment is detached; instanceof is false for null, so
    // navigationCallback is then null too.
    boolean isNavigationCallback = activity instanceof TwoStringCallback;
    UserProfileDismissListener dismissListener = null;
    TwoStringCallback navigationCallback =
        isNavigationCallback ? (TwoStringCallback) activity : null;
    NewMessageViewModel newMessageViewModel = fragment.newMessageViewModel;
    DirectChannelOpenedAction onChannelOpened = new DirectChannelOpenedAction(navigationCallback);
    String userId = args.userId;
    // A one-element set, so the request names exactly this profile's user.
    Set set = SetsKt.setOf(userId);
    NullSafeStringCallback callback = new NullSafeStringCallback(onChannelOpened);
    OpenDirectChannelWithUserUseCase.Params params =
        new OpenDirectChannelWithUserUseCase.Params(null, set, true);
    ChannelResultObserver observer = new ChannelResultObserver(newMessageViewModel, callback);
    newMessageViewModel.openDirectChannelWithUser.execute(params, observer);
    // Called right after execute returns, without waiting for the observer to receive a result.
    fragment.dismiss();
    // Let the parent fragment react to the sheet closing.
    Fragment parent = fragment.getParentFragment();
    // With no parent, or a parent that does not implement UserProfileDismissListener,
    // dismissListener stays null and the notification is skipped.
    if (parent instanceof UserProfileDismissListener) {
      dismissListener = (UserProfileDismissListener) parent;
    }
    if (dismissListener != null) {
      dismissListener.onUserProfileDismissed();
    }
  }
}
