package app.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

/** Opens the dialer with the profile's phone number. */
public final class PhoneDialClickListener implements View.OnClickListener {
  public final UserProfileBottomSheetDialogFragment fragment;
  public final UserProfileData args;

  public PhoneDialClickListener(
      UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment,
      UserProfileData userProfileData) {
    this.fragment = userProfileBottomSheetDialogFragment;
    this.args = userProfileData;
  }

  @Override
  public final void onClick(View view) {
    UserProfileBottomSheetDialogFragment fragment = this.fragment;
    UserProfileData args = this.args;
    DialerUnavailableAction onDialerUnavailable = new DialerUnavailableAction(fragment);
    // A null phone makes concat throw NullPointerException, which the catch below does not handle.
    String phone = args.phone;
    try {
      Intent intent = new Intent("android.intent.action.DIAL");
      // The number is appended after "tel:" as is, so phone "123" yields "tel:123". ACTION_DIAL
      // only opens the dialer prefilled and places no call.
      intent.setData(Uri.parse("tel:".concat(phone)));
      fragment.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // No app can handle the dial intent.
      onDialerUnavailable.invoke();
    }
  }
}
