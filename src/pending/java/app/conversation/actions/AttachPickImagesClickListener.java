/*
 * Handles clicks in the attach sheet in one of two ways, chosen by kind. Kind 0 opens media
 * selection: if the SDK check or either PICK_IMAGES intent lookup succeeds, it launches the
 * sheet's photo-picker request, and otherwise it falls back to the observer's launcher for image
 * and video files. Any other kind starts the add-meeting-link work on the sheet's view model and
 * then calls U0 on the sheet.
 */
package app.conversation.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.attachment.FilePickerObserver;
import app.calls.scope.AppDispatchers;
import app.users.CommonUtils;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AttachPickImagesClickListener implements View.OnClickListener {
    public final int kind;
    public final AttachItemBottomSheetDialogFragment fragment;

    public AttachPickImagesClickListener(AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment, int i) {
        this.kind = i;
        this.fragment = attachItemBottomSheetDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = this.fragment;
        switch (i) {
            case 0: {
                int i2 = AttachItemBottomSheetDialogFragment.CLASS_INIT;
                Context context = attachItemBottomSheetDialogFragment.L0();
                // Examples for the check below: on SDK 33 it passes at once, while on SDK 31 it
                // passes only if d6.f_2.a() returns 2 or more or one of the two intents resolves
                // to an activity.
                int sdkInt = Build.VERSION.SDK_INT;
                // Use the photo picker when the system offers one or an activity handles its pick intents.
                if (sdkInt >= 33 || (sdkInt >= 30 && d6.f_2.a() >= 2)
                        || context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null
                        || context.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) != null) {
                    k.i_2 mediaType = k.i_2.a;
                    j.k_2 request = new j.k_2();
                    request.a = mediaType;
                    // The request carries k.i_2.a as its media type and is launched with no
                    // options; the method returns right away, so the fallback launcher is not
                    // started as well.
                    attachItemBottomSheetDialogFragment.filePickerLauncher.launch(request, null);
                    return;
                }
                FilePickerObserver observer = attachItemBottomSheetDialogFragment.fileSelectionObserver;
                if (observer != null) {
                    j.g_2 launcher = observer.attachImageAndVideoFiles;
                    if (launcher != null) {
                        // The fallback offers both image and video MIME types;
                        // fileSelectionObserver and its attachImageAndVideoFiles launcher must
                        // already be set, or an UninitializedPropertyAccessException naming the
                        // missing property is thrown.
                        launcher.a(new String[]{"image/*", "video/*"}, null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("attachImageAndVideoFiles");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fileSelectionObserver");
                    throw null;
                }
            }
            default:
                AddMeetingLinkViewModel value = (AddMeetingLinkViewModel) attachItemBottomSheetDialogFragment.viewModel.getValue();
                ep.k1_2.p(CommonUtils.viewModelScope(value), AppDispatchers.background, null, new AddMeetingLinkContinuation(value, null), 2);
                attachItemBottomSheetDialogFragment.U0();
                return;
        }
    }
}
