/*
 * Sends a dialog button click to one of three actions, chosen by kind, which also decides target's
 * runtime type. Kind 0 confirms the dialog on an AztecText. Kind 1 runs a Function0 and then
 * cancels the dialog. Any other kind starts a camera capture for a
 * UserProfileBottomSheetDialogFragment.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.alrilia.R;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import app.attachment.FileUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AztecText editor = (AztecText) target;
                EventParser unused = AztecText.eventParser;
                editor.onDialogConfirmed();
                return;
            }
            case 1: {
                ((Function0) target).invoke();
                dialog.cancel();
                return;
            }
            default: {
                UserProfileBottomSheetDialogFragment fragment = (UserProfileBottomSheetDialogFragment) target;
                List<String> permissions = UserProfileBottomSheetDialogFragment.CAMERA_PERMISSIONS;
                Context context = fragment.requireContext();
                Uri uri = FileUtils.createShareUri(context, "photo", "jpeg");
                // A null Uri means createShareUri produced no destination. In that case the camera
                // is not launched and a generic try-again toast is shown instead.
                if (uri != null) {
                    // The Uri is stored on the fragment before the launcher starts, so it is
                    // already set when the capture result comes back.
                    fragment.photoUri = uri;
                    fragment.cameraLauncher.launch(uri, null);
                } else {
                    // The literal 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, fragment.getString(R.string.generic_error_try_again), 0).show();
                }
                // The dialog is cancelled on both paths, after the launch or after the toast.
                dialog.cancel();
            }
        }
    }
}
