/*
 * Click handler that opens ProfileChannelsActivity with the stored channels only when showChannels
 * is true; when it is false, a click does nothing.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Shows profile channels */
public final class ProfileChannelsClickListener implements View.OnClickListener {
  public final boolean showChannels;
  public final UserProfileBottomSheetDialogFragment fragment;
  public final List channels;

  public ProfileChannelsClickListener(
      boolean z, UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment, List list) {
    this.showChannels = z;
    this.fragment = userProfileBottomSheetDialogFragment;
    this.channels = list;
  }

  @Override
  public final void onClick(View view) {
    Fragment fragment = this.fragment;
    List channels = this.channels;
    if (showChannels) {
      // requireContext throws IllegalStateException if the fragment is not attached when the click
      // arrives.
      Intent intent = new Intent(fragment.requireContext(), ProfileChannelsActivity.class);
      // putParcelableArrayListExtra needs an ArrayList, so the raw list is copied into one; its
      // elements must be Parcelable for the extra to be written.
      intent.putParcelableArrayListExtra("extra_profile_channels", new ArrayList((Collection) channels));
      fragment.startActivity(intent);
    }
  }
}
