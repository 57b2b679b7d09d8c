/*
 * A dialog button listener that, for any button, gets the fragment's FilePreviewViewModel and
 * hands a new DeleteConfirmContinuation to f0_2.e along with the view model's ioDispatcher.
 */
package app.filepreview3;

import android.content.DialogInterface;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;

import cp.k_2;

public final class FilePreviewRetryClickListener implements DialogInterface.OnClickListener {
    public final FilePreviewFragment fragment;

    public FilePreviewRetryClickListener(FilePreviewFragment filePreviewFragment) {
        this.fragment = filePreviewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = FilePreviewFragment.DEFAULT_INDEX;
        FilePreviewFragment filePreviewFragment = this.fragment;
        k_2.f("this$0", filePreviewFragment);
        FilePreviewViewModel viewModel = filePreviewFragment.getViewModel();
        // The dialog and button index are ignored. Each click builds a new
        // DeleteConfirmContinuation, and nothing here stops a second click from doing the same.
        f0_2.e(h1.b_2.c(viewModel), viewModel.ioDispatcher, null, new DeleteConfirmContinuation(viewModel, null), 2);
    }
}
