/*
 * Captures the arguments of one analytics event so that logEvent on AnalyticsEventManager can run
 * later, as a Runnable, with exactly those values.
 */
package app.measurement;

import android.os.Bundle;

public final class EventRunnable implements Runnable {
    public final String origin;
    public final String name;
    public final long timestamp;
    public final Bundle params;
    public final boolean checkLoggable;
    public final boolean queued;
    public final boolean isRealtime;
    public final String text;
    public final AnalyticsEventManager owner;

    public EventRunnable(AnalyticsEventManager owner, String origin, String name, long timestamp, Bundle params, boolean checkLoggable, boolean queued, boolean isRealtime) {
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
        this.checkLoggable = checkLoggable;
        this.queued = queued;
        this.isRealtime = isRealtime;
        // No constructor parameter sets text, so logEvent always receives null as its last
        // argument.
        this.text = null;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.logEvent(this.origin, this.name, this.timestamp, this.params, this.checkLoggable, this.queued, this.isRealtime, this.text);
    }
}
