/*
 * When a dialog is dismissed, casts the stored fragment according to kind, MessageDetailsFragment
 * for 0 and MessagesPreviewFragment for any other value, and calls J0().e().d() on it; the dialog
 * argument is ignored.
 */
package app.conversation.actions;

import android.content.DialogInterface;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.search.preview.MessagesPreviewFragment;

public final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Must match kind: a fragment of the other type makes the cast in onDismiss throw
     * ClassCastException.
     */
    public final BaseFragment fragment;

    public FragmentDismissListener(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        BaseFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = MessageDetailsFragment.DEFAULT_INDEX;
                ((MessageDetailsFragment) baseFragment).J0().e().d();
                return;
            default:
                int i3 = MessagesPreviewFragment.INITIAL_INDEX;
                ((MessagesPreviewFragment) baseFragment).J0().e().d();
                return;
        }
    }
}
