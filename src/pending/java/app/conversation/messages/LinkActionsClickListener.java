/*
 * Click listener on a link actions sheet that hands the stored url and the fragment to
 * LinkOpener.openInBrowser, then calls the fragment's T0; if opening throws, T0 is not reached.
 */
package app.conversation.messages;

import android.view.View;

import app.channels.LinkOpener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment;

public final class LinkActionsClickListener implements View.OnClickListener {
    public final LinkActionsBottomSheetDialogFragment fragment;
    public final String url;

    public LinkActionsClickListener(LinkActionsBottomSheetDialogFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialogFragment fragment = this.fragment;
        LinkOpener.openInBrowser(fragment, this.url);
        fragment.T0();
    }
}
