/*
 * Routes a click by kind. Kind 0 clears the photo-capture flag on the attach sheet and starts a
 * camera permission check. Any other value cycles the playback speed of an audio row. target is
 * cast to the type the kind needs, so a mismatch throws ClassCastException on click.
 */
package app.conversation.messages;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;

import app.activity.launchers.PermissionHelpers;
import app.conversation.fileviewholder.AudioFileViewHolder;
import app.audio3.AudioPlayer;

/** Shared click listener; {@code kind} selects which target handles the click. */
public final class CameraPermissionClickListener implements View.OnClickListener {
    public final int kind;

    public CameraPermissionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.target = owner;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = (AttachItemBottomSheetDialogFragment) target;
                int i2 = AttachItemBottomSheetDialogFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(attachItemBottomSheetDialogFragment, "this$0");
                // The flag is cleared before the permission check starts, so any code that later
                // reads isPhotoCapture on this sheet sees false for this request.
                attachItemBottomSheetDialogFragment.isPhotoCapture = false;
                AttachSelectedFilesAction attachSelectedFilesAction = new AttachSelectedFilesAction(attachItemBottomSheetDialogFragment);
                CameraPermissionCallback cameraPermissionCallback = new CameraPermissionCallback(attachItemBottomSheetDialogFragment);
                // This path uses checkPermissionsNoRationale, not the checkPermission call used
                // for audio. It passes the sheet's camera permission set, the camera rationale
                // string and two actions built around the same sheet.
                PermissionHelpers.checkPermissionsNoRationale(attachItemBottomSheetDialogFragment, attachItemBottomSheetDialogFragment.cameraPermissions, R.string.permission_request_camera_rationale, attachSelectedFilesAction, cameraPermissionCallback);
                return;
            default:
                AudioFileViewHolder audioFileViewHolder = (AudioFileViewHolder) target;
                int i3 = AudioFileViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(audioFileViewHolder, "this$0");
                AudioPlayer audioPlayer = audioFileViewHolder.player;
                if (audioPlayer != null) {
                    // cycleSpeed returns the new speed, which is written straight to the row's
                    // label. Without a player the click does nothing.
                    audioFileViewHolder.setPlaybackSpeedText(audioPlayer.cycleSpeed());
                    return;
                }
                return;
        }
    }
}
