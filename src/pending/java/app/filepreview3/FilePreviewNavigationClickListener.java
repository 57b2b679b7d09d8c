/*
 * Another shared listener that chooses its action by the type passed in. Type 0 acts on a
 * FilePreviewFragment's view model: it calls f(null) on the stored downloadJob if there is one,
 * clears that field, and starts a CancelFileDownloadCoroutine through f0_2.e. Any other type asks
 * a HorizontalNavigationFragment to handle a navigation click with two null arguments.
 */
package app.filepreview3;

import android.view.View;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.fenvaro.ui.CancelFileDownloadCoroutine;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

import cp.k_2;

import mp.n1_2;

public final class FilePreviewNavigationClickListener implements View.OnClickListener {
    public final int type;
    public final BaseFragment fragment;

    /**
     * The fragment must be of the class that matches type, or the cast in onClick throws
     * ClassCastException.
     */
    public FilePreviewNavigationClickListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FilePreviewFragment filePreviewFragment = (FilePreviewFragment) this.fragment;
                int defaultIndex = FilePreviewFragment.DEFAULT_INDEX;
                k_2.f("this$0", filePreviewFragment);
                FilePreviewViewModel viewModel = filePreviewFragment.getViewModel();
                n1_2 job = viewModel.downloadJob;
                if (job != null) {
                    job.f(null);
                }
                // The field is cleared even when it was already null, so after this click the view
                // model never still points at the old job.
                viewModel.downloadJob = null;
                f0_2.e(h1.b_2.c(viewModel), null, null, new CancelFileDownloadCoroutine(viewModel, null), 3);
                return;
            default:
                HorizontalNavigationFragment horizontalNavigationFragment = (HorizontalNavigationFragment) this.fragment;
                int navigationDefaultIndex = HorizontalNavigationFragment.DEFAULT_INDEX;
                k_2.f("this$0", horizontalNavigationFragment);
                horizontalNavigationFragment.handleNavigationClick(null, null);
                return;
        }
    }
}
