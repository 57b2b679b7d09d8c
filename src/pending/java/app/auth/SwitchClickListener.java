/*
 * Dialog click listener that keeps either an optional Kotlin function or a FilePreviewFragment in
 * one Object field, with kind deciding which cast is applied on click. A target whose type does
 * not match the kind throws ClassCastException when the click arrives. The file-preview branch
 * hands DeleteConfirmCoroutine and the view model's ioDispatcher to k1_2.p, on a scope taken from
 * that view model.
 */
package app.auth;

import android.content.DialogInterface;

import app.filepreview.jobs.DeleteConfirmCoroutine;

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;

import ep.k1_2;

/**
 * 0: runs the action if non-null, then cancels the dialog.
 * Other kinds: launches the confirmed delete on the file preview view model's scope.
 */
public final class SwitchClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * For kind 0 this is a possibly null Function0; for any other kind it is a
     * FilePreviewFragment.
     */
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) target;
                if (action != null) {
                    action.invoke();
                }
                // The dialog is cancelled even when the action is null.
                dialog.cancel();
                return;
            }
            default: {
                FilePreviewFragment fragment = (FilePreviewFragment) target;
                int marker = FilePreviewFragment.classMarker;
                FilePreviewViewModel viewModel = fragment.getViewModel();
                a2.a_2 scope = a2.b_2.y(viewModel);
                DeleteConfirmCoroutine block = new DeleteConfirmCoroutine(viewModel, null);
                // This branch neither dismisses nor cancels the dialog itself; it only starts the
                // delete work.
                k1_2.p(scope, viewModel.ioDispatcher, null, block, 2);
                return;
            }
        }
    }
}
