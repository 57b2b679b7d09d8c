/*
 * Pairs a clock that must not be null with a mutable last-time value, which the constructor leaves
 * at 0.
 */
package app.measurement;

import timing.Clock;

import com.google.android.gms.common.internal.Preconditions;

public final class TimestampedClock {
    public final Clock clock;
    /**
     * Holds 0 until something assigns it.
     */
    public long lastTime;

    public TimestampedClock(Clock clock) {
        // A null clock fails here, so the final clock field is never null.
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }
}
