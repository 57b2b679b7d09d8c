/*
 * When the dialog it is attached to is dismissed, calls J0().d().c() on the fragment it was built
 * with. The dialog passed in is not used.
 */
package app.filepreview3;

import android.content.DialogInterface;

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;

import cp.k_2;

public final class FilePreviewDismissListener implements DialogInterface.OnDismissListener {
    public final FilePreviewFragment fragment;

    public FilePreviewDismissListener(FilePreviewFragment filePreviewFragment) {
        this.fragment = filePreviewFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int defaultIndex = FilePreviewFragment.DEFAULT_INDEX;
        FilePreviewFragment filePreviewFragment = this.fragment;
        k_2.f("this$0", filePreviewFragment);
        filePreviewFragment.J0().d().c();
    }
}
