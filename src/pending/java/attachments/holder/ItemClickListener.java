/*
 * Click handler that picks one of three behaviours from kind. With 0 it sends a modified copy of
 * an external participant request to an image holder's onItemClick. With 1 it passes a message's
 * identifier, an adjusted timestamp and its position to a message-actions sheet's select listener,
 * then calls T0(). Any other value passes a member view holder's bound Member to a callback.
 */
package attachments.holder;

import android.view.View;

import app.conversation.messages.MessageData;

import bp.l_2;

import callui.ExternalParticipantRequestUI;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

import cp.k_2;

import kp.q_2;

import members.Member;

import members.MemberViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ItemClickListener(Object target, int kind, Object payload) {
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
                // The holder receives the result of ExternalParticipantRequestUI.copy with these
                // arguments, not the original payload.
                target.onItemClick.c(ExternalParticipantRequestUI.copy(payload, 0L, 0, false, true, 63));
                return;
            }
            case 1: {
                MessageData target = (MessageData) this.target;
                MessageActionsBottomSheetDialogFragment payload = (MessageActionsBottomSheetDialogFragment) this.payload;
                int i = MessageActionsBottomSheetDialogFragment.REQUEST_CODE;
                k_2.f("this$0", payload);
                String clientId = target.clientId;
                // When q_2.k reports true for clientId, the message's id field is used instead.
                if (q_2.k(clientId)) {
                    clientId = target.id;
                }
                bp.q_2 messageSelectListener = payload.messageSelectListener;
                if (messageSelectListener != null) {
                    // The timestamp is shifted back by 1000 before it is passed on, so a message
                    // at 5000 is reported as 4000.
                    messageSelectListener.d(clientId, target.timestamp - 1000, target.position);
                }
                payload.T0();
                return;
            }
            default: {
                l_2 target = (l_2) this.target;
                MemberViewHolder payload = (MemberViewHolder) this.payload;
                int i2 = MemberViewHolder.VIEW_TYPE;
                k_2.f("$onItemClick", target);
                k_2.f("this$0", payload);
                Member member = payload.data;
                // A holder with no bound data ends the click in an exception instead of invoking
                // the callback.
                if (member != null) {
                    target.c(member);
                } else {
                    k_2.l("data");
                    throw null;
                }
                return;
            }
        }
    }
}
