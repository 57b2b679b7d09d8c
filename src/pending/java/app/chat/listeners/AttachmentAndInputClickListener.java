/*
 * One click listener class serves four unrelated views, and the integer kind picks the behaviour.
 * Kinds 0 to 2 forward the click: the recorder's primary action, closing the attachment sheet, or
 * the audio holder's file callback. Any other kind switches the message input bar from the text
 * field to the action row. The target object must be of the type its kind expects, or the cast
 * fails at click time.
 */
package app.chat.listeners;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.alrilia.feature.audio.AudioRecorderView;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.FileItem;
import com.alrilia.feature.custom_views.MessageInputContainerView;

import app.conversation.fileviewholder.AudioFileViewHolder;

import app.ui.binding.RecordingToggleHolder;

public final class AttachmentAndInputClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value falls
     * to the default.
     */
    public final int kind;
    /**
     * Holds the object the branch acts on: an AudioRecorderView, an
     * AttachItemBottomSheetDialogFragment, an AudioFileViewHolder or a MessageInputContainerView,
     * depending on kind.
     */
    public final Object target;

    public AttachmentAndInputClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // With no listener set, the click does nothing.
                AudioRecorderView.Listener listener = ((AudioRecorderView) this.target).listener;
                if (listener != null) {
                    listener.onPrimaryAction();
                }
                return;
            }
            case 1: {
                ((AttachItemBottomSheetDialogFragment) this.target).dismiss();
                return;
            }
            case 2: {
                AudioFileViewHolder holder = (AudioFileViewHolder) this.target;
                Function1<FileItem, Unit> onFileClick = holder.onFileClick;
                if (onFileClick != null) {
                    onFileClick.invoke(holder.file);
                }
                return;
            }
            // Shows the action row and removes the text field from layout with GONE.
            // RecorderAndInputClickListener's default case reverses this.
            default: {
                RecordingToggleHolder binding = ((MessageInputContainerView) this.target).binding;
                View layoutMessageActions = binding.layoutMessageActions;
                layoutMessageActions.setVisibility(View.VISIBLE);
                View layoutTextFiled = binding.layoutTextFiled;
                layoutTextFiled.setVisibility(View.GONE);
                return;
            }
        }
    }
}
