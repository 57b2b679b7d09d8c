/*
 * Runs one of two attach-sheet actions, chosen by kind, when invoked as a Kotlin no-argument
 * function, and always returns Unit: kind 0 shows a toast asking for permission to record audio,
 * and any other kind starts the sheet's camera permission request.
 */
package app.conversation.actions;

import com.alrilia.R;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import app.auth.FragmentUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachAudioPermissionAction implements Function0 {
    /**
     * Picks the branch in invoke: 0 gives the toast, and every other value starts the camera
     * permission launch.
     */
    public final int kind;
    public final AttachItemBottomSheetDialogFragment fragment;

    public AttachAudioPermissionAction(AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment, int i) {
        this.kind = i;
        this.fragment = attachItemBottomSheetDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = AttachItemBottomSheetDialogFragment.CLASS_INIT;
                FragmentUiKt.showToast(R.string.permission_request_audio_record, attachItemBottomSheetDialogFragment);
                return Unit.INSTANCE;
            default:
                // The request uses the sheet's cameraPermission as input and passes no launch
                // options.
                attachItemBottomSheetDialogFragment.cameraPermissionLauncher.launch(attachItemBottomSheetDialogFragment.cameraPermission, null);
                return Unit.INSTANCE;
        }
    }
}
