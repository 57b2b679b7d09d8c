/*
 * Runnable that stores a session timeout, in milliseconds, in the owner's settings and logs it at
 * debug level.
 */
package app.measurement;

public final class SessionTimeoutTask implements Runnable {
    public final AnalyticsEventManager owner;
    public final long durationMillis;

    public SessionTimeoutTask(AnalyticsEventManager task, long duration) {
        this.durationMillis = duration;
        this.owner = task;
    }

    @Override
    public final void run() {
        AnalyticsEventManager owner = this.owner;
        LongPreference timeoutPreference = owner.getSettings().sessionTimeout;
        long timeout = this.durationMillis;
        // The duration is stored as given, with no range check, so zero or negative values are
        // kept too.
        timeoutPreference.setValue(timeout);
        owner.getLogger().debug.log("Session timeout duration set", timeout);
    }
}
