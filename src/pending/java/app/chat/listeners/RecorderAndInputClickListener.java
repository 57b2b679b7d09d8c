/*
 * Click listener whose integer kind chooses one of three actions on an untyped target. Kind 0
 * fires the recorder's secondary action, and kind 1 forwards to the audio holder's preview
 * callbacks. Every other kind swaps the input bar back to the text field. It mirrors
 * AttachmentAndInputClickListener for the opposite direction of each toggle.
 */
package app.chat.listeners;

import android.view.View;

import com.alrilia.feature.audio.AudioRecorderView;
import com.alrilia.feature.custom_views.MessageInputContainerView;

import app.conversation.fileviewholder.AudioFileViewHolder;

import app.ui.binding.RecordingToggleHolder;

import preview.adapter.PreviewAdapterCallbacks;

public final class RecorderAndInputClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RecorderAndInputClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AudioRecorderView.Listener listener = ((AudioRecorderView) this.target).listener;
                if (listener != null) {
                    listener.onSecondaryAction();
                }
                return;
            }
            case 1: {
                // Kind 1 reads callbacks from an AudioFileViewHolder and does nothing when they
                // are unset.
                PreviewAdapterCallbacks callbacks = ((AudioFileViewHolder) this.target).callbacks;
                if (callbacks != null) {
                    callbacks.onItemClick();
                }
                return;
            }
            default: {
                RecordingToggleHolder binding = ((MessageInputContainerView) this.target).binding;
                // INVISIBLE keeps the action row's space in the layout. The other listener's
                // default case uses GONE for the text field.
                binding.layoutMessageActions.setVisibility(View.INVISIBLE);
                View layoutTextFiled = binding.layoutTextFiled;
                layoutTextFiled.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
