package app.conversation.actions;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.MessageText;

/**
 * Kind 0 sends the typed text with a MessageText. Other kinds add the reaction through the actions
 * sheet. The fragment and argument types must match the kind.
 */
public final class ReactionCallbackAction implements qo.a_2 {
  public final int kind;
  public final v1.k_2 fragment;
  public final String text;
  public final Object argument;

  public ReactionCallbackAction(v1.k_2 fragment, String text, Object argument, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.text = text;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    String text = this.text;
    Object argument = this.argument;
    v1.k_2 fragment = this.fragment;
    switch (kind) {
      case 0:
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        MessageText messageText = (MessageText) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        baseMessagesFragment.sendTypedMessage(text, messageText);
        return do_.z_2.a;
      default:
        MessageActionsBottomSheetDialogFragment dialogFragment = (MessageActionsBottomSheetDialogFragment) fragment;
        String reaction = (String) argument;
        qo.p_2 onReactionAdd = dialogFragment.onReactionAdd;
        // A null onReactionAdd never reaches the call below. This branch ends in a throw rather
        // than skipping the reaction.
        if (onReactionAdd == null) {
          ro.j_2.l("onReactionAdd");
          throw null;
        }
        onReactionAdd.p(text, reaction);
        dialogFragment.getHostActivity();
        return do_.z_2.a;
    }
  }
}
