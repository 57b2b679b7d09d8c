/*
 * Zero-argument callback bound to a preview fragment. Depending on its mode, it either starts a
 * download to the device or opens the file menu through the fragment's view model. Both branches
 * return Unit, because the callback type must hand back a value.
 */
package app.filepreview.jobs;

import app.users.CommonUtils;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import com.alrilia.feature.fenvaro.ui.OpenFileMenuContinuation;
import core.Unit;
import coroutines.BuildersKt;
import functions.Function0;

public final class FilePreviewActionRunner implements Function0<Object> {
    public final int mode;

    public final FilePreviewFragment fragment;

    public FilePreviewActionRunner(FilePreviewFragment filePreviewFragment, int i) {
        this.mode = i;
        this.fragment = filePreviewFragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Mode 0 downloads; every other value, not only 1, falls into the default branch.
        switch (this.mode) {
            case 0:
                FilePreviewFragment filePreviewFragment = this.fragment;
                int i = FilePreviewFragment.STABILITY;
                filePreviewFragment.getViewModel().onDownloadToDevice();
                return Unit.INSTANCE;
            default:
                FilePreviewFragment filePreviewFragment2 = this.fragment;
                int i10 = FilePreviewFragment.STABILITY;
                FilePreviewViewModel viewModel = filePreviewFragment2.getViewModel();
                // The menu work is launched as a coroutine in the scope obtained from the view
                // model, and this call returns without waiting for it.
                BuildersKt.launch(CommonUtils.viewModelScope(viewModel), null, null, new OpenFileMenuContinuation(viewModel, null), 3);
                return Unit.INSTANCE;
        }
    }
}
