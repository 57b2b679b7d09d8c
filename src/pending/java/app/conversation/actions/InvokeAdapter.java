/*
 * Adapts a no-argument action to a one-argument callback: kind 0 requires a Boolean argument but
 * ignores its value and returns Unit, and any other kind returns the action's own result.
 */
package app.conversation.actions;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.feature.conversation.BaseMessagesFragment;

public final class InvokeAdapter implements Function1 {
  public final int kind;
  public final Function0 action;

  public InvokeAdapter(int kind, Function0 action) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public final Object invoke(Object argument) {
    int kind = this.kind;
    Function0 action = this.action;
    switch (kind) {
      case 0:
        ((Boolean) argument).booleanValue();
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        action.invoke();
        return Unit.INSTANCE;
      default:
        Intrinsics.checkNotNullParameter(argument, "it");
        return action.invoke();
    }
  }
}
