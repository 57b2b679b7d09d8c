/*
 * Adapts a no-argument callback to a one-argument Kotlin function. invoke checks that the argument
 * is non-null, ignores its value, runs the callback and returns Unit.
 */
package app.conversation.share;

import app.feature.handlers.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackInvoker implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    Function0 function0 = this.callback;
    // Mode 0 expects a Unit argument and any other mode expects an Either, so an argument of the
    // wrong type fails at the cast.
    switch (mode) {
      case 0:
        Intrinsics.checkNotNullParameter((Unit) obj, "it");
        function0.invoke();
        return unit;
      default:
        Intrinsics.checkNotNullParameter((Either) obj, "it");
        function0.invoke();
        return unit;
    }
  }

  public CallbackInvoker(
    int i, 
    Function0 function0) {
      this.mode = i;
      this.callback = function0;
  }

  public final Function0 callback;

  public final int mode;
}
