/*
 * Wraps one of four MessageDao update methods as a Kotlin Function1, chosen by an integer label
 * fixed at construction. The single argument is passed through cast to ArrayMap.
 */
package ui;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListItemActionAdapter implements Function1 {
   public final int label;
   public final MessageDao dao;

   public ListItemActionAdapter(MessageDao dao, int label) {
      this.label = label;
      this.dao = dao;
   }

   @Override
   public final Object invoke(Object map) {
      int label = this.label;
      MessageDao dao = this.dao;
      // Label 0 picks updateFiles, 1 picks updateEdits and 2 picks updateReplies. Any other value,
      // such as 3 or -1, falls through to updateThreads. A non-ArrayMap argument throws
      // ClassCastException at the cast.
      switch (label) {
         case 0:
            dao.updateFiles((ArrayMap) map);
            return Unit.INSTANCE;
         case 1:
            dao.updateEdits((ArrayMap) map);
            return Unit.INSTANCE;
         case 2:
            dao.updateReplies((ArrayMap) map);
            return Unit.INSTANCE;
         default:
            dao.updateThreads((ArrayMap) map);
            return Unit.INSTANCE;
      }
   }
}
