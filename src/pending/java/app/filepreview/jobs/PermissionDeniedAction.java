/*
 * Zero-argument callback bound to a preview fragment. Mode 0 shows a toast saying file permission
 * was denied, and any other mode starts the download to the device through the fragment's view
 * model.
 */
package app.filepreview.jobs;

import app.auth.FragmentUiKt;
import com.alrilia.R;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import core.Unit;
import functions.Function0;

public final class PermissionDeniedAction implements Function0<Object> {
    public final int mode;

    public final FilePreviewFragment fragment;

    public PermissionDeniedAction(FilePreviewFragment filePreviewFragment, int i) {
        this.mode = i;
        this.fragment = filePreviewFragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Only mode 0 shows the toast; every other value reaches the default branch.
        switch (this.mode) {
            case 0:
                FilePreviewFragment filePreviewFragment = this.fragment;
                int i = FilePreviewFragment.STABILITY;
                FragmentUiKt.showToast(R.string.file_permission_denied, filePreviewFragment);
                return Unit.INSTANCE;
            default:
                FilePreviewFragment filePreviewFragment2 = this.fragment;
                int i10 = FilePreviewFragment.STABILITY;
                filePreviewFragment2.getViewModel().onDownloadToDevice();
                return Unit.INSTANCE;
        }
    }
}
