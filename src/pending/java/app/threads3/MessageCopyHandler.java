/*
 * Copies a link to a message onto the clipboard when invoked with a message id, a second string
 * and a channel id. The link is built from the sheet's workspace id and those three values,
 * converted to a string and handed to the fragment's clipboard helper. On SDK 32 or lower a short
 * snackbar then confirms the copy on the sheet's view, if that view exists. When the fragment's
 * clipboard helper is null, nothing is copied and invocation ends in a throw.
 */
package app.threads3;

import android.os.Build;
import android.view.View;

import app.provider.DeepLinkUrisKt;
import app.text.ClipboardHelper;

import com.google.android.material.snackbar.Snackbar;
import com.alrilia.R;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MessageCopyHandler implements Function3 {
    public final ThreadsFragment fragment;
    public final MessageActionsBottomSheetDialogFragment sheet;

    public MessageCopyHandler(ThreadsFragment threadsFragment, MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment) {
        this.fragment = threadsFragment;
        this.sheet = messageActionsBottomSheetDialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the first and third arguments are null-checked below; the second goes into the link
        // unchecked.
        String str = (String) obj;
        String str2 = (String) obj2;
        String str3 = (String) obj3;
        int i = ThreadsFragment.DEFAULT_VALUE;
        Intrinsics.f(str, "messageId");
        Intrinsics.f(str3, "channelId");
        ClipboardHelper clipboardHelper = this.fragment.copyPasteTextHelper;
        if (clipboardHelper != null) {
            MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = this.sheet;
            // buildMessageLink takes workspace id, channel id (third argument), message id (first
            // argument), then the second argument, which differs from invoke's own argument order.
            String uri = DeepLinkUrisKt.buildMessageLink(messageActionsBottomSheetDialogFragment.getWorkspaceContext().getWorkspaceId(), str3, str, str2).toString();
            Intrinsics.e(uri, "toString(...)");
            clipboardHelper.copyToClipboard(uri);
            // newer Android versions show their own confirmation for clipboard copies
            if (Build.VERSION.SDK_INT <= 32) {
                View view = messageActionsBottomSheetDialogFragment.r0;
                // With no view there is no confirmation, but the link has already been copied by
                // this point.
                if (view != null) {
                    // -1 is Snackbar.LENGTH_SHORT.
                    Snackbar.make(view, R.string.copy_text_copied, -1).k();
                }
            }
            return Unit.a;
        }
        // Reached only when the fragment's copyPasteTextHelper is null.
        Intrinsics.l("copyPasteTextHelper");
        throw null;
    }
}
