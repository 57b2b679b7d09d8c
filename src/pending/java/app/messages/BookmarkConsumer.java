/*
 * Single-argument callback that routes an ArrayMap to one of three ThreadDao bookmark calls,
 * chosen by the mode fixed at construction, and always returns Unit.
 */
package app.messages;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkConsumer implements Function1 {
  public final int switchingField;
  public final ThreadDao target;

  public BookmarkConsumer(ThreadDao threadDao, int switchingField) {
    this.switchingField = switchingField;
    this.target = threadDao;
  }

  @Override
  public final Object invoke(Object obj) {
    // 0 bookmarks, 1 removes, and every other value, such as 2 or -1, clears.
    return switch (this.switchingField) {
      case 0 -> {
        this.target.bookmarkMessage((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      case 1 -> {
        this.target.removeBookmark((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      default -> {
        this.target.clearBookmarks((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
    };
  }
}
