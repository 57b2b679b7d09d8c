/*
 * Declares logging of events and FCM events, and registering per-name callbacks that yield a
 * Registration.
 */
package app.analytics;

import android.os.Bundle;

import tb.b_2;

public interface AnalyticsSink {
    void logEvent(String eventName, String params, Bundle dynamicTextParam);

    Registration registerListener(String eventName, b_2 callback);

    void logFcmEvent(String value);

    interface Listener {}
}
