/*
 * Handles a tap on the copy action of the channel actions sheet: when a channel action was
 * supplied, it copies the sheet's content text through the fragment's ClipboardHelper and, on API
 * 32 and lower, shows a short snackbar on the view of the Fragment held in b0. T0() is called on
 * the fragment afterwards whether or not anything was copied.
 */
package home;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.alrilia.R;
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;

import app.home.landing.UiChannelAction;
import app.richtext2.ClipboardHelper;
import app.ui.binding.DialogFragmentChannelActionsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CopyTextClickListener implements View.OnClickListener {

    public final ChannelActionsBottomSheetDialogFragment fragment;
    public final DialogFragmentChannelActionsBinding binding;
    public final UiChannelAction channelActionArgs;

    public CopyTextClickListener(UiChannelAction uichannelaction, ChannelActionsBottomSheetDialogFragment channelactionsbottomsheetdialogfragment, DialogFragmentChannelActionsBinding sheetBinding) {
        this.channelActionArgs = uichannelaction;
        this.fragment = channelactionsbottomsheetdialogfragment;
        this.binding = sheetBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = ChannelActionsBottomSheetDialogFragment.DEFAULT_POSITION;
        ChannelActionsBottomSheetDialogFragment channelactionsbottomsheetdialogfragment = this.fragment;
        Intrinsics.checkNotNullParameter(channelactionsbottomsheetdialogfragment, "this$0");
        DialogFragmentChannelActionsBinding sheetBinding = this.binding;
        Intrinsics.checkNotNullParameter(sheetBinding, "$this_apply");
        // With no channel action nothing is copied, but T0() below still runs.
        if (this.channelActionArgs != null) {
            ClipboardHelper clipboardhelper = channelactionsbottomsheetdialogfragment.copyPasteTextHelper;
            // copyPasteTextHelper has to be initialized before the first click; otherwise this
            // throws UninitializedPropertyAccessException and T0() is never reached.
            if (clipboardhelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("copyPasteTextHelper");
                throw null;
            }
            // The copied text is whatever contentText currently shows, read at click time rather
            // than when the listener was built.
            CharSequence text = sheetBinding.contentText.getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            clipboardhelper.copyToClipboard(text);
            // Only API 32 and lower get a snackbar here; from API 33 the system confirms the copy
            // itself.
            if (Build.VERSION.SDK_INT <= 32) {
                Fragment parentFragment = channelactionsbottomsheetdialogfragment.b0;
                // If b0 or its l0_3 view is null, the snackbar is skipped silently while the copy
                // itself has already happened.
                if (parentFragment != null) {
                    View view2 = parentFragment.l0_3;
                    if (view2 != null) {
                        // -1 is Snackbar.LENGTH_SHORT.
                        Snackbar.make(view2, R.string.copy_text_copied, -1).k();
                    }
                }
            }
        }
        channelactionsbottomsheetdialogfragment.T0();
    }
}
