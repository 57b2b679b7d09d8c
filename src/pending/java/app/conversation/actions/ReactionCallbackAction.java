/*
 * A no-argument callback that carries a fragment, a string and an extra argument whose type
 * depends on kind: kind 0 sends a typed message from a messages fragment, and any other kind
 * reports an added reaction from the message actions sheet.
 */
package app.conversation.actions;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.MessageText;

public final class ReactionCallbackAction implements Function0 {
  public final int kind;
  public final Fragment fragment;
  public final String text;
  /**
   * Cast in invoke to MessageText for kind 0 and to a reaction String otherwise, so the caller
   * must pass the matching type.
   */
  public final Object argument;

  public ReactionCallbackAction(Fragment fragment, String text, Object argument, int kind) {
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
    Fragment fragment = this.fragment;
    switch (kind) {
      case 0:
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        MessageText messageText = (MessageText) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        baseMessagesFragment.sendTypedMessage(text, messageText);
        return Unit.INSTANCE;
      default:
        MessageActionsBottomSheetDialogFragment dialogFragment = (MessageActionsBottomSheetDialogFragment) fragment;
        String reaction = (String) argument;
        Function2 onReactionAdd = dialogFragment.onReactionAdd;
        // An unset onReactionAdd throws UninitializedPropertyAccessException; the throw null after
        // it is never reached, because that call always throws.
        if (onReactionAdd == null) {
          Intrinsics.throwUninitializedPropertyAccessException("onReactionAdd");
          throw null;
        }
        // The text is passed first and the reaction second.
        onReactionAdd.invoke(text, reaction);
        dialogFragment.getHostActivity();
        return Unit.INSTANCE;
    }
  }
}
