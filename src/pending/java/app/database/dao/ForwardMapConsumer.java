/*
 * Adapts FileDao.replaceFiles to a Kotlin one-argument function: the argument is cast to ArrayMap
 * and passed on, and Unit is returned.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ForwardMapConsumer implements Function1 {
  public final FileDao target;

  public ForwardMapConsumer(FileDao targetRef) {
    this.target = targetRef;
  }

  @Override
  public final Object invoke(Object arg) {
    ArrayMap map = (ArrayMap) arg;
    this.target.replaceFiles(map);
    return Unit.INSTANCE;
  }
}
