/*
 * Serves as one click handler for three different views, choosing its behaviour from kind. With 0
 * it forwards an item to an image holder's onItemClick. With 1 it hands a message's id and content
 * to a message-actions sheet's listener. Any other value hands a channel's id and muted flag to a
 * channel-actions sheet's listener. In both sheet cases T0() is then called on the sheet.
 */
package attachments.holder;

import android.view.View;

import app.conversation.messages.MessageData;

import app.home.landing.UiChannelAction;

import bp.p_2;

import callui.ExternalParticipantRequestUI;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;

import cp.k_2;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * kind decides how target and payload are cast, so a listener built with mismatched objects
     * fails with ClassCastException on click.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ImageFileViewHolder target = (ImageFileViewHolder) this.target;
                ExternalParticipantRequestUI payload = (ExternalParticipantRequestUI) this.payload;
                k_2.f("this$0", target);
                k_2.f("$item", payload);
                target.onItemClick.c(payload);
                return;
            }
            case 1: {
                MessageActionsBottomSheetDialogFragment target = (MessageActionsBottomSheetDialogFragment) this.target;
                MessageData payload = (MessageData) this.payload;
                int i = MessageActionsBottomSheetDialogFragment.REQUEST_CODE;
                k_2.f("this$0", target);
                p_2 messageActionListener = target.messageActionListener;
                // With no listener set, the message is not passed on, but T0() still runs.
                if (messageActionListener != null) {
                    messageActionListener.n(payload.id, payload.content);
                }
                target.T0();
                return;
            }
            default: {
                // Here the roles swap: target is the channel action and payload is the sheet. A
                // null action skips the listener, but T0() still runs.
                UiChannelAction target = (UiChannelAction) this.target;
                ChannelActionsBottomSheetDialogFragment payload = (ChannelActionsBottomSheetDialogFragment) this.payload;
                int i2 = ChannelActionsBottomSheetDialogFragment.DEFAULT_POSITION;
                k_2.f("this$0", payload);
                if (target != null) {
                    p_2 onChannelUpdated = payload.onChannelUpdated;
                    if (onChannelUpdated != null) {
                        onChannelUpdated.n(target.channelId, target.isMuted);
                    }
                }
                payload.T0();
                return;
            }
        }
    }
}
