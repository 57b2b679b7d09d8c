/*
 * Forwards analytics events and FCM events to measurement.a and keeps at most one listener per
 * origin name. Every entry point first checks ob.a_2.c and, on a hit, does nothing or returns
 * null; logEvent must also pass ob.a_2.a and ob.a_2.b. Listeners are held in a ConcurrentHashMap
 * keyed by origin name, and only "fiam" and "clx" ever get one.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.u2_2;
import com.google.android.gms.internal.measurement.z1_2;

import java.util.concurrent.ConcurrentHashMap;

import j9.a_2;
import t8.l_2;
import tb.b_2;

public final class AnalyticsSinkImpl implements AnalyticsSink {
    public static volatile AnalyticsSinkImpl instance;
    public final a_2 measurement;
    /**
     * Keyed by origin name; written only by registerListener, and only for "fiam" or "clx".
     */
    public final ConcurrentHashMap listeners;

    public AnalyticsSinkImpl(a_2 measurement) {
        l_2.i(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public Registration registerListener(String eventName, b_2 callback) {
        if (ob.a_2.c.contains(eventName)) {
            return null;
        }
        // Only one listener may be registered per origin
        if (!eventName.isEmpty() && listeners.containsKey(eventName) && listeners.get(eventName) != null) {
            return null;
        }
        Object listener;
        if ("fiam".equals(eventName)) {
            listener = new ob.c_2(measurement, callback);
        } else if ("clx".equals(eventName)) {
            listener = new ob.e_2(measurement, callback);
        } else {
            listener = null;
        }
        // Any other origin leaves listener null, so nothing is stored and null is returned.
        if (listener != null) {
            listeners.put(eventName, listener);
            return new Registration();
        }
        return null;
    }

    @Override
    public void logEvent(String eventName, String params, Bundle dynamicTextParam) {
        // Each of the three checks ends the call silently; the caller gets no return value or
        // exception saying the event was dropped.
        if (ob.a_2.c.contains(eventName)) {
            return;
        } else if (!ob.a_2.a(params, dynamicTextParam)) {
        } else if (!ob.a_2.b(eventName, params, dynamicTextParam)) {
        } else {
            // When eventName is "clx" and params is "_ae", the caller's own Bundle gains the long
            // "_r" = 1 before it is handed on.
            if ("clx".equals(eventName) && "_ae".equals(params))
                dynamicTextParam.putLong("_r", 1L);

            z1_2 client = measurement.a;
            client.b(new u2_2(client, eventName, params, dynamicTextParam, true));
        }
    }

    @Override
    public void logFcmEvent(String event) {
        // The check uses the fixed name "fcm", not the event argument, so it passes or blocks
        // every FCM event alike.
        if (ob.a_2.c.contains("fcm")) {
            return;
        } else {
            z1_2 client = measurement.a;
            client.b(new c2_2(client, event));
            return;
        }
    }
}
