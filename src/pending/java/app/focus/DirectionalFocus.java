/*
 * Geometry helpers for moving focus between rectangles in one of four directions, plus a
 * comparator that sorts items in reading order. Each direction check switches on FOCUS_LEFT,
 * FOCUS_RIGHT, FOCUS_UP or FOCUS_DOWN and throws IllegalArgumentException for any other value.
 * isBetterBeamCandidate combines isInBeam and getEdgeGap to decide whether a candidate inside the
 * source's beam should replace a current best outside it. isInDirection and getCenterOffset supply
 * the other measures a search can weigh.
 */
package app.focus;

import static android.view.View.FOCUS_DOWN;
import static android.view.View.FOCUS_LEFT;
import static android.view.View.FOCUS_RIGHT;
import static android.view.View.FOCUS_UP;

import android.graphics.Rect;

import java.util.Comparator;

import focusable.FocusableItem;

public final class DirectionalFocus {

   /**
    * Returns true only when the candidate overlaps the source's beam and the current best does
    * not; even then a vertical search also needs the candidate nearer than the current best's far
    * edge, as traced below.
    */
   public static boolean isBetterBeamCandidate(int direction, Rect source,
         Rect candidateBounds, Rect currentBestBounds) {
      boolean candidateOverlaps = isInBeam(direction, source, candidateBounds);
      boolean currentBestOverlaps = isInBeam(direction, source, currentBestBounds);

      // An overlapping current best is never displaced and a non-overlapping candidate never wins,
      // so both cases return false before any distance is measured.
      if (currentBestOverlaps || !candidateOverlaps) {
         return false;
      }

      final boolean currentBestInBeam;
      switch (direction) {
         case FOCUS_LEFT:
            currentBestInBeam = source.left < currentBestBounds.right;
            break;
         case FOCUS_RIGHT:
            currentBestInBeam = source.right > currentBestBounds.left;
            break;
         case FOCUS_UP:
            currentBestInBeam = source.top < currentBestBounds.bottom;
            break;
         case FOCUS_DOWN:
            currentBestInBeam = source.bottom > currentBestBounds.top;
            break;
         default:
            throw new IllegalArgumentException("direction must be one of "
                  + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }

      final boolean aInBeam;
      if (currentBestInBeam) {
         // The current best does not lie wholly beyond the source in this direction.
         aInBeam = true;
      } else if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
         // Horizontal searches always prefer the candidate inside the beam.
         aInBeam = true;
      } else {
         // Vertical searches prefer the candidate only if its edge gap is smaller than the
         // distance to the current best's far edge.
         int edgeGap = getEdgeGap(direction, source, candidateBounds);
         final int farEdgeDistance;
         switch (direction) {
            case FOCUS_LEFT:
               farEdgeDistance = source.left - currentBestBounds.left;
               break;
            case FOCUS_RIGHT:
               farEdgeDistance = currentBestBounds.right - source.right;
               break;
            case FOCUS_UP:
               farEdgeDistance = source.top - currentBestBounds.top;
               break;
            case FOCUS_DOWN:
               farEdgeDistance = currentBestBounds.bottom - source.bottom;
               break;
            default:
               throw new IllegalArgumentException("direction must be one of "
                     + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
         }
         // Example for FOCUS_DOWN: with source (0,0,100,50), candidate (20,200,80,250) and best
         // (300,60,400,120), edgeGap is 200-50=150 and farEdgeDistance is 120-50=70, so 150<70 is
         // false and the candidate loses. Math.max keeps the bound at least 1, so a zero gap still
         // wins when the far edge is level with or behind the source edge.
         aInBeam = edgeGap < Math.max(1, farEdgeDistance);
      }
      return aInBeam;
   }

   /**
    * Tests overlap on the perpendicular axis only, with inclusive bounds so touching rects count;
    * for FOCUS_LEFT, a source spanning 10 to 50 and a candidate spanning 50 to 80 give 80>=10 and
    * 50<=50, so true.
    */
   public static boolean isInBeam(int direction, Rect source, Rect candidate) {
      final boolean inBeam;
      switch (direction) {
         case FOCUS_LEFT:
         case FOCUS_RIGHT:
            inBeam = (candidate.bottom >= source.top && candidate.top <= source.bottom);
            break;
         case FOCUS_UP:
         case FOCUS_DOWN:
            inBeam = (candidate.right >= source.left && candidate.left <= source.right);
            break;
         default:
            throw new IllegalArgumentException("direction must be one of "
                  + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      return inBeam;
   }

   /**
    * Requires the candidate's far edge strictly past the source's in the travel direction, plus
    * either the trailing edges ordered the same way or no overlap; for FOCUS_LEFT, a source
    * spanning 100 to 200 and a candidate spanning 50 to 150 give 200>150 and 100>50, so a partly
    * overlapping candidate still counts.
    */
   public static boolean isInDirection(int direction, Rect source, Rect candidate) {
      final boolean inDirection;
      switch (direction) {
         case FOCUS_LEFT:
            inDirection = (source.right > candidate.right
                  || source.left >= candidate.right)
                  && source.left > candidate.left;
            break;
         case FOCUS_RIGHT:
            inDirection = (source.left < candidate.left
                  || source.right <= candidate.left)
                  && source.right < candidate.right;
            break;
         case FOCUS_UP:
            inDirection = (source.bottom > candidate.bottom
                  || source.top >= candidate.bottom)
                  && source.top > candidate.top;
            break;
         case FOCUS_DOWN:
            inDirection = (source.top < candidate.top
                  || source.bottom <= candidate.top)
                  && source.bottom < candidate.bottom;
            break;
         default:
            throw new IllegalArgumentException("direction must be one of "
                  + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      return inDirection;
   }

   public static int getEdgeGap(int direction, Rect source, Rect candidate) {
      final int onAxisDistance;
      switch (direction) {
         case FOCUS_LEFT:
            onAxisDistance = source.left - candidate.right;
            break;
         case FOCUS_RIGHT:
            onAxisDistance = candidate.left - source.right;
            break;
         case FOCUS_UP:
            onAxisDistance = source.top - candidate.bottom;
            break;
         case FOCUS_DOWN:
            onAxisDistance = candidate.top - source.bottom;
            break;
         default:
            throw new IllegalArgumentException("direction must be one of "
                  + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      // Overlapping or touching rects yield 0 rather than a negative gap; FOCUS_RIGHT with source
      // right 100 and candidate left 90 gives -10, clamped to 0.
      return Math.max(0, onAxisDistance);
   }

   /**
    * Measures the perpendicular distance between centres using integer halving; for FOCUS_LEFT, a
    * source at top 0 with height 50 centres at 25 and a candidate at top 40 with height 21 centres
    * at 50, giving 25.
    */
   public static int getCenterOffset(int direction, Rect source, Rect candidate) {
      final int offAxisDistance;
      switch (direction) {
         case FOCUS_LEFT:
         case FOCUS_RIGHT:
            offAxisDistance = Math.abs(
                  (source.top + source.height() / 2) - (candidate.top + candidate.height() / 2));
            break;
         case FOCUS_UP:
         case FOCUS_DOWN:
            offAxisDistance = Math.abs(
                  (source.left + source.width() / 2) - (candidate.left + candidate.width() / 2));
            break;
         default:
            throw new IllegalArgumentException("direction must be one of "
                  + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      return offAxisDistance;
   }

   public static final class ReadingOrderComparator<T> implements Comparator<T> {

      public final boolean rtl;

      public final FocusBoundsSource<T> boundsSource;

      /**
       * Scratch rects reused by every compare call, so each call overwrites the bounds left by the
       * previous one.
       */
      public final Rect rectA = new Rect();

      public final Rect rectB = new Rect();

      public ReadingOrderComparator(boolean rtl, FocusableItemBounds boundsSource) {
         this.rtl = rtl;
         this.boundsSource = (FocusBoundsSource<T>) boundsSource;
      }

      @Override
      public final int compare(T a, T b) {
         FocusBoundsSource boundsSource = (FocusableItemBounds) this.boundsSource;
         // Dereferencing the source makes a null bounds source fail here with NullPointerException
         // before any bounds are read.
         boundsSource.getClass();
         ((FocusableItem)a).getBounds(rectA);
         boundsSource.getClass();
         ((FocusableItem)b).getBounds(rectB);

         // 1. Top
         if (rectA.top < rectB.top) {
            return -1;
         }
         if (rectA.top > rectB.top) {
            return 1;
         }

         // 2. Left (adjusted for RTL)
         if (rectA.left < rectB.left) {
            // Ties on top fall through to the left edge, reversed for right-to-left: with equal
            // tops, A left 10 and B left 50 give -1 in LTR but 1 in RTL, putting B first.
            return rtl ? 1 : -1;
         }
         if (rectA.left > rectB.left) {
            return rtl ? -1 : 1;
         }

         // 3. Bottom
         if (rectA.bottom < rectB.bottom) {
            return -1;
         }
         if (rectA.bottom > rectB.bottom) {
            return 1;
         }

         // 4. Right (Tie-breaker for identical Top, Left, and Bottom)
         if (rectA.right < rectB.right) {
            return rtl ? 1 : -1;
         }
         if (rectA.right > rectB.right) {
            return rtl ? -1 : 1;
         }

         return 0;
      }
   }

   /**
    * Declares no methods; it serves as the type of the comparator's bounds source.
    */
   public interface FocusBoundsSource<T> {

   }
}
