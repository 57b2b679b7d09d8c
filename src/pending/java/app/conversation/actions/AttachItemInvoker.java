/*
 * Serves two unrelated uses of the attach sheet under one Function0: kind 0 yields the sheet's
 * view model factory as the invoke result, and any other kind takes a photo and yields Unit.
 */
package app.conversation.actions;

import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachItemInvoker implements Function0 {
    public final int kind;
    public final AttachItemBottomSheetDialogFragment fragment;

    public AttachItemInvoker(AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment, int i) {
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
                // Here the factory object itself is the return value, unlike the other branch,
                // where the side effect is what matters and the result is only Unit.
                return attachItemBottomSheetDialogFragment.getViewModelFactory();
            default:
                int i3 = AttachItemBottomSheetDialogFragment.CLASS_INIT;
                attachItemBottomSheetDialogFragment.takePhoto();
                return Unit.INSTANCE;
        }
    }
}
