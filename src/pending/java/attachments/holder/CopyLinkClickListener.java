/*
 * Click handler whose kind picks one of two behaviours. With 0 it forwards a notification to a
 * document holder's onItemClick. Any other value copies a link, built from a channel action's
 * workspace and channel ids, to the clipboard, may show a confirmation Snackbar, and then calls
 * T0() on the channel-actions sheet.
 */
package attachments.holder;

import android.net.Uri;

import android.os.Build;

import android.view.View;

import androidx.fragment.app.r_2;

import app.home.landing.UiChannelAction;

import app.richtext2.ClipboardHelper;

import callui.NotificationItem;

import com.google.android.material.snackbar.Snackbar;

import com.alrilia.R;

import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;

import cp.k_2;

import deeplink.WorkspaceLinks;

public final class CopyLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CopyLinkClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                DocumentViewHolder target = (DocumentViewHolder) this.target;
                NotificationItem payload = (NotificationItem) this.payload;
                k_2.f("this$0", target);
                k_2.f("$notification", payload);
                target.onItemClick.c(payload);
                return;
            }
            default: {
                UiChannelAction target = (UiChannelAction) this.target;
                ChannelActionsBottomSheetDialogFragment payload = (ChannelActionsBottomSheetDialogFragment) this.payload;
                int i = ChannelActionsBottomSheetDialogFragment.DEFAULT_POSITION;
                k_2.f("this$0", payload);
                // A null action skips copying entirely, yet T0() below still runs.
                if (target != null) {
                    ClipboardHelper clipboardHelper = payload.copyPasteTextHelper;
                    // A missing copyPasteTextHelper ends the click in an exception, so nothing is
                    // copied and T0() is not reached.
                    if (clipboardHelper == null) {
                        k_2.l("copyPasteTextHelper");
                        throw null;
                    }
                    // WorkspaceLinks builds the URI from the action's workspaceId and channelId,
                    // and its string form is what lands on the clipboard.
                    Uri uri = WorkspaceLinks.getCopyText(target.workspaceId, target.channelId).build();
                    String link = uri.toString();
                    clipboardHelper.copyToClipboard(link);
                    // The Snackbar is shown only on API 32 and below; from API 33 the system
                    // confirms the copy itself.
                    if (Build.VERSION.SDK_INT <= 32) {
                        r_2 host = payload.b0;
                        // The Snackbar needs a view to attach to, so it is skipped when the host
                        // or its view is null; -1 is Snackbar.LENGTH_SHORT.
                        if (host != null && host.l0_3 != null) {
                            Snackbar.make(host.l0_3, R.string.copy_text_copied, -1).show();
                        }
                    }
                }
                payload.T0();
                return;
            }
        }
    }
}
