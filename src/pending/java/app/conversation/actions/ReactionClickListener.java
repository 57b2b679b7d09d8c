/*
 * A click listener for one reaction in the message actions sheet: it forwards the message id, the
 * clicked reaction and the message's selected flag to the sheet's onReactionClick callback.
 */
package app.conversation.actions;

import app.conversation.messages.MessageData;

import kotlin.jvm.functions.Function3;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

public final class ReactionClickListener implements View.OnClickListener {
  public final MessageActionsBottomSheetDialogFragment fragment;
  public final MessageData state;
  public final String reaction;

  public ReactionClickListener(MessageActionsBottomSheetDialogFragment fragment, MessageData state, String reaction) {
    this.fragment = fragment;
    this.state = state;
    this.reaction = reaction;
  }

  @Override
  public final void onClick(View view) {
    MessageActionsBottomSheetDialogFragment dialogFragment = this.fragment;
    Function3 onReactionClick = dialogFragment.onReactionClick;
    // If the sheet has no callback set, the click does nothing apart from the getHostActivity call
    // below.
    if (onReactionClick != null) {
      MessageData messageActionsUiState = this.state;
      String messageId = messageActionsUiState.messageId;
      Boolean selected = messageActionsUiState.selected;
      onReactionClick.invoke(messageId, this.reaction, selected);
    }
    dialogFragment.getHostActivity();
  }
}
