/*
 * Lets a CallbackDispatcher, held as a Function1, serve as a java.util.function.Predicate by
 * casting its result to Boolean.
 */
package newmessage;

import java.util.function.Predicate;

import app.ui.base.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

public final class PredicateAdapter implements Predicate {
  public final Function1 delegate;

  public PredicateAdapter(CallbackDispatcher dispatcher) {
    this.delegate = dispatcher;
  }

  @Override
  public final boolean test(Object obj) {
    // A null result throws NullPointerException on unboxing; a non-Boolean result throws
    // ClassCastException.
    return (Boolean) this.delegate.invoke(obj);
  }
}
