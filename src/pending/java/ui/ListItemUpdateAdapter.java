/*
 * Adapts an EventHandler to a Kotlin Function1 whose integer label selects which callback receives
 * the map argument.
 */
package ui;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListItemUpdateAdapter implements Function1 {
   public final int label;
   public final EventHandler handler;

   public ListItemUpdateAdapter(EventHandler handler, int label) {
      this.label = label;
      this.handler = handler;
   }

   @Override
   public final Object invoke(Object map) {
      int label = this.label;
      EventHandler handler = this.handler;
      // Label 0 calls onChanged and 1 calls onCreated. Every other value, for example 2 or 7,
      // calls onDeleted. A non-ArrayMap argument throws ClassCastException at the cast.
      switch (label) {
         case 0:
            handler.onChanged((ArrayMap) map);
            return Unit.INSTANCE;
         case 1:
            handler.onCreated((ArrayMap) map);
            return Unit.INSTANCE;
         default:
            handler.onDeleted((ArrayMap) map);
            return Unit.INSTANCE;
      }
   }
}
