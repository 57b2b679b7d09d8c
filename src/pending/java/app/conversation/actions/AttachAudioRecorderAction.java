/*
 * Hands the audio-recorder choice from the attach sheet back as a parcelable fragment result under
 * the ATTACH_ITEM_OPTIONS key, then calls U0 on the sheet. Both kind values run the same two steps
 * and return Unit, so the kind passed to the constructor does not change the outcome.
 */
package app.conversation.actions;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.AttachItemOptions;
import app.auth.FragmentUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachAudioRecorderAction implements Function0 {
    public final int kind;
    public final AttachItemBottomSheetDialogFragment fragment;

    public AttachAudioRecorderAction(AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment, int i) {
        this.kind = i;
        this.fragment = attachItemBottomSheetDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        BottomSheetDialogFragment bottomSheetDialogFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = AttachItemBottomSheetDialogFragment.CLASS_INIT;
                // The option is stored before U0 runs, and only a listener registered for exactly
                // the ATTACH_ITEM_OPTIONS key receives it; AudioRecorder.INSTANCE is one shared
                // value, not a new object per call.
                FragmentUiKt.putParcelableResult(bottomSheetDialogFragment, "ATTACH_ITEM_OPTIONS", AttachItemOptions.AudioRecorder.INSTANCE);
                bottomSheetDialogFragment.U0();
                return Unit.INSTANCE;
            default:
                int i3 = AttachItemBottomSheetDialogFragment.CLASS_INIT;
                FragmentUiKt.putParcelableResult(bottomSheetDialogFragment, "ATTACH_ITEM_OPTIONS", AttachItemOptions.AudioRecorder.INSTANCE);
                bottomSheetDialogFragment.U0();
                return Unit.INSTANCE;
        }
    }
}
