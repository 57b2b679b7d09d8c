/*
 * Zero-argument callback bound to a preview fragment. By mode, it either supplies the fragment's
 * main view model factory or toggles the file's bookmark through the view model.
 */
package app.filepreview.jobs;

import app.users.CommonUtils;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import core.Unit;
import coroutines.BuildersKt;
import functions.Function0;

public final class FilePreviewSetupAction implements Function0<Object> {
    public final int mode;

    public final FilePreviewFragment fragment;

    public FilePreviewSetupAction(FilePreviewFragment filePreviewFragment, int i) {
        this.mode = i;
        this.fragment = filePreviewFragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                FilePreviewFragment filePreviewFragment = this.fragment;
                int i = FilePreviewFragment.STABILITY;
                // Mode 0 returns the factory itself rather than Unit; any other mode takes the
                // default branch.
                return filePreviewFragment.getMainViewModelFactory();
            default:
                FilePreviewFragment filePreviewFragment2 = this.fragment;
                int i10 = FilePreviewFragment.STABILITY;
                FilePreviewViewModel viewModel = filePreviewFragment2.getViewModel();
                // The bookmark job is launched in the view model's scope on its ioDispatcher, and
                // launch returns without waiting for the job to finish.
                BuildersKt.launch(CommonUtils.viewModelScope(viewModel), viewModel.ioDispatcher, null, new ToggleBookmarkJob(viewModel, null), 2);
                return Unit.INSTANCE;
        }
    }
}
