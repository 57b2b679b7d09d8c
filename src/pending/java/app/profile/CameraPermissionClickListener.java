/*
 * On click, passes the edit-profile fragment's CAMERA_PERMISSIONS and the camera rationale string
 * to PermissionHelpers.requestPermissionsWithRationale, together with a
 * CameraPermissionGrantedAction and a CameraPermissionDeniedAction built around the same fragment.
 */
package app.profile;

import android.view.View;

import app.activity.launchers.PermissionHelpers;

import com.alrilia.R;
import com.alrilia.feature.profile.EditUserProfileDialogFragment;

/** Asks for the camera permissions, showing a rationale when needed. */
public final class CameraPermissionClickListener implements View.OnClickListener {
  public final EditUserProfileDialogFragment fragment;

  public CameraPermissionClickListener(
      EditUserProfileDialogFragment editUserProfileDialogFragment) {
    this.fragment = editUserProfileDialogFragment;
  }

  @Override
  public final void onClick(View view) {
    EditUserProfileDialogFragment fragment = this.fragment;
    // Both callback objects are created again on each click, and each holds the fragment captured
    // at construction.
    PermissionHelpers.requestPermissionsWithRationale(
        fragment,
        EditUserProfileDialogFragment.CAMERA_PERMISSIONS,
        R.string.permission_request_camera_rationale,
        new CameraPermissionGrantedAction(fragment),
        new CameraPermissionDeniedAction(fragment));
  }
}
