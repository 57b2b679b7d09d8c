/*
 * Zero-argument callback bound to a preview fragment. Mode 0 shows the permission-denied toast,
 * and any other mode requests the write-external-storage permission through the fragment's
 * launcher.
 */
package app.filepreview.jobs;

import app.auth.FragmentUiKt;
import com.alrilia.R;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import core.Unit;
import functions.Function0;

public final class StoragePermissionAction implements Function0<Object> {
    public final int mode;

    public final FilePreviewFragment fragment;

    public StoragePermissionAction(FilePreviewFragment filePreviewFragment, int i) {
        this.mode = i;
        this.fragment = filePreviewFragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                FilePreviewFragment filePreviewFragment = this.fragment;
                int i = FilePreviewFragment.STABILITY;
                FragmentUiKt.showToast(R.string.file_permission_denied, filePreviewFragment);
                return Unit.INSTANCE;
            default:
                // The request's result goes to whatever callback the fragment registered with
                // storagePermissionLauncher; the null second argument passes no launch options.
                this.fragment.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                return Unit.INSTANCE;
        }
    }
}
