/*
 * Immutable pair of non-negative tolerances before and after a seek target, compared by both
 * values, with ZERO holding 0 and 0.
 */
package app.media;

public final class SeekTolerance {
  public static final SeekTolerance ZERO;
  public final long toleranceBeforeUs;
  public final long toleranceAfterUs;

  static {
    SeekTolerance zero = new SeekTolerance(0L, 0L);
    new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
    new SeekTolerance(Long.MAX_VALUE, 0L);
    new SeekTolerance(0L, Long.MAX_VALUE);
    ZERO = zero;
  }

  public SeekTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
    // Each value's non-negativity is checked through z8.a_2.d before the fields are set.
    z8.a_2.d(toleranceBeforeUs >= 0L);
    z8.a_2.d(toleranceAfterUs >= 0L);
    this.toleranceBeforeUs = toleranceBeforeUs;
    this.toleranceAfterUs = toleranceAfterUs;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || SeekTolerance.class != obj.getClass()) {
      return false;
    }
    final SeekTolerance seekTolerance = (SeekTolerance) obj;
    if (this.toleranceBeforeUs != seekTolerance.toleranceBeforeUs) {
      return false;
    }
    if (this.toleranceAfterUs != seekTolerance.toleranceAfterUs) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Each long is cut to its low 32 bits before combining, so (1, 2) hashes to 33.
    return (int)this.toleranceBeforeUs * 31 + (int)this.toleranceAfterUs;
  }
}
