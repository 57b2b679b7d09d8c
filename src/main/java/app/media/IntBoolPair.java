/*
 * Immutable pair of an int and a boolean, compared and hashed by both fields, with DEFAULT holding
 * 0 and false.
 */
package app.media;

public final class IntBoolPair {
  public static final IntBoolPair DEFAULT = new IntBoolPair(0, false);
  public final int value;
  public final boolean enabled;

  public IntBoolPair(int value, boolean enabled) {
    this.value = value;
    this.enabled = enabled;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || IntBoolPair.class != obj.getClass()) {
      return false;
    }
    final IntBoolPair pair = (IntBoolPair) obj;
    if (this.value != pair.value) {
      return false;
    }
    if (this.enabled != pair.enabled) {
      return false;
    }
    return true;
  }

  /**
   * The hash is value times two, plus one when enabled, so (3, true) gives 7 and DEFAULT gives 0;
   * the shift wraps for large values.
   */
  public int hashCode() {
    final int value = this.value;
    int i = 1;
    int n = value << 1;
    final boolean enabled = this.enabled;
    if (!enabled) {
      i = 0;
    }
    return n + i;
  }
}
