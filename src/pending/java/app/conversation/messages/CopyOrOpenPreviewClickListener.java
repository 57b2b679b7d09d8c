/*
 * Routes a click by kind. Kind 0 copies the rendered message text from the action sheet's
 * arguments through its onCopyText callback, then closes the sheet. Any other value ends the
 * messages preview by returning the previewed channel id to whoever started
 * MessagesPreviewActivity. fragment is cast to the type kind needs, so a mismatch throws
 * ClassCastException on click.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.search.preview.MessagesPreviewActivity;
import com.alrilia.feature.search.preview.MessagesPreviewFragment;

/** Shared click listener; {@code kind} selects which fragment handles the click. */
public final class CopyOrOpenPreviewClickListener implements View.OnClickListener {
    public final int kind;

    public CopyOrOpenPreviewClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final Fragment fragment;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = (MessageActionsBottomSheetDialogFragment) fragment;
                int i2 = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
                // onCopyText is checked before the arguments are read, so with no callback the
                // arguments are never touched and the sheet just closes.
                if (messageActionsBottomSheetDialogFragment.onCopyText != null) {
                    // requireArguments throws IllegalStateException if the sheet has no arguments
                    // bundle. A bundle without ARG_RENDERED_TEXT just skips the copy.
                    CharSequence charSequence = messageActionsBottomSheetDialogFragment.requireArguments().getCharSequence("ARG_RENDERED_TEXT");
                    if (charSequence != null) {
                        Function1 onCopyText = messageActionsBottomSheetDialogFragment.onCopyText;
                        if (onCopyText != null) {
                            onCopyText.c(charSequence);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("onCopyText");
                            throw null;
                        }
                    }
                }
                messageActionsBottomSheetDialogFragment.dismiss();
                return;
            default:
                Fragment messagesPreviewFragment = (MessagesPreviewFragment) fragment;
                int i3 = MessagesPreviewFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(messagesPreviewFragment, "this$0");
                MessagesPreviewActivity messagesPreviewActivity = null;
                FragmentActivity activity = messagesPreviewFragment.getActivity();
                // A preview fragment hosted by any other activity, or with no activity at all,
                // ignores the click.
                if (activity instanceof MessagesPreviewActivity) {
                    messagesPreviewActivity = (MessagesPreviewActivity) activity;
                }
                if (messagesPreviewActivity != null) {
                    Bundle arguments = messagesPreviewFragment.getArguments();
                    // Missing arguments and a missing extra_channel_id both give null. Null then
                    // throws IllegalStateException instead of finishing without an id.
                    String string = arguments != null ? arguments.getString("extra_channel_id") : null;
                    if (string != null) {
                        // -1 = RESULT_OK
                        messagesPreviewActivity.setResult(-1, new Intent().putExtra("EXTRA_CHANNEL_ID", string));
                        // finish comes after setResult, so the caller receives the id under
                        // EXTRA_CHANNEL_ID. This is the same key OpenChannelClickListener uses to
                        // start ChannelActivity.
                        messagesPreviewActivity.finish();
                        return;
                    }
                    throw new IllegalStateException("No channel id");
                }
                return;
        }
    }
}
