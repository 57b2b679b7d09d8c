package app.conversation.actions;

import com.alrilia.feature.conversation.BaseMessagesFragment;

/**
 * Adapts a no-argument action to a one-argument callback. Kind 0 requires a Boolean, ignores its
 * value and discards the action's result. Other kinds return that result.
 */
public final class InvokeAdapter implements qo.l_2 {
  public final int kind;
  public final qo.a_2 action;

  public InvokeAdapter(int kind, qo.a_2 action) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public final Object b(Object argument) {
    int kind = this.kind;
    qo.a_2 action = this.action;
    switch (kind) {
      case 0:
        ((Boolean) argument).booleanValue();
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        action.invoke();
        return do_.z_2.a;
      default:
        ro.j_2.f(argument, "it");
        return action.invoke();
    }
  }
}
