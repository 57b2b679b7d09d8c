package app.numeric;

import java.math.BigInteger;

public final class MathConstants {
  /**
   * Assigned in the static block below and always 0.
   */
  public static final int ZERO;

  // Evaluated once at class load; the results are not kept.
  static {
    ZERO = 0;
    // Parsing happens at class load, so invalid base-16 digits would throw there.
    new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
    Math.log(10.0);
    Math.log(2.0);
  }
}
