/*
 * Compares two objects by applying each selector to both in turn and comparing the results as
 * Comparable values.
 */
package app.ordering;

import functions.Function1;

import compare.ComparableUtils;

import runtime.Intrinsics;

import java.util.Comparator;

public final class SelectorComparator implements Comparator {

   public final Function1[] selectors;

   public SelectorComparator(Function1[] selectors) {
      this.selectors = selectors;
   }

   @Override
   public final int compare(Object object, Object object2) {
      Function1[] selectors = this.selectors;
      Intrinsics.checkNotNullParameter("$selectors", selectors);
      int result = 0;
      for (Function1 function1 : selectors) {
         int comparison = ComparableUtils.compareValues
               ((Comparable) function1.invoke(object), (Comparable) function1.invoke(object2));
         // The first selector giving a nonzero result decides; if every selector ties, or there
         // are none, the result stays 0.
         if (comparison != 0) {
            result = comparison;
            break;
         }
      }
      return result;
   }
}
