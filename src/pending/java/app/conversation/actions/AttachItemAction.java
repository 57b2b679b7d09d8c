/*
 * Starts camera capture from the attach sheet and always returns Unit: kind 0 takes a photo when
 * the sheet's isInitialized flag is set and records a video otherwise, while any other kind always
 * records a video.
 */
package app.conversation.actions;

import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachItemAction implements Function0 {
    public final int kind;
    public final AttachItemBottomSheetDialogFragment fragment;

    public AttachItemAction(AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment, int i) {
        this.kind = i;
        this.fragment = attachItemBottomSheetDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = this.fragment;
        switch (i) {
            case 0:
                // When isInitialized is false, kind 0 ends in the same recordVideo call as the
                // default branch.
                if (attachItemBottomSheetDialogFragment.isInitialized) {
                    attachItemBottomSheetDialogFragment.takePhoto();
                    return Unit.INSTANCE;
                }
                attachItemBottomSheetDialogFragment.recordVideo();
                return Unit.INSTANCE;
            default:
                int i2 = AttachItemBottomSheetDialogFragment.CLASS_INIT;
                attachItemBottomSheetDialogFragment.recordVideo();
                return Unit.INSTANCE;
        }
    }
}
