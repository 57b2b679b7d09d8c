/*
 * A no-argument callback on the messages fragment: kind 0 starts audio recording, and any other
 * kind leaves edit mode and shows the message-updated toast. Both return Unit.
 */
package app.conversation.actions;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.alrilia.R;
import com.alrilia.feature.conversation.BaseMessagesFragment;

import app.auth.FragmentUiKt;

public final class MessagesFragmentAction implements Function0 {
  public final int kind;
  public final BaseMessagesFragment fragment;

  public MessagesFragmentAction(BaseMessagesFragment baseMessagesFragment, int kind) {
    this.kind = kind;
    this.fragment = baseMessagesFragment;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    BaseMessagesFragment baseMessagesFragment = this.fragment;
    switch (kind) {
      case 0: {
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        baseMessagesFragment.startAudioRecording();
        return Unit.INSTANCE;
      }
      default: {
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        // Edit mode is closed before the toast is shown, so the confirmation appears after the
        // input has left edit mode.
        baseMessagesFragment.closeEditMode();
        FragmentUiKt.showToast(R.string.message_updated, baseMessagesFragment);
        return Unit.INSTANCE;
      }
    }
  }
}
