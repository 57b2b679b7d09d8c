/*
 * Queries the measurement service for conditional user properties and returns the list through a
 * shared AtomicReference instead of a callback. run holds that reference's monitor for the whole
 * lookup. It sets the reference to the service result, or to an empty list when there is no
 * service or a RemoteException occurs. It calls notify in finally, so a thread waiting on the same
 * object resumes once the value is set.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LegacyPropertyFetcher implements Runnable {
    public final AtomicReference result;
    public final String packageName;
    public final String name;
    public final String origin;
    public final ConditionalUserProperty property;
    public final AppMeasurementImpl owner;

    public LegacyPropertyFetcher(AppMeasurementImpl appMeasurement, AtomicReference atomicReference, String name, String origin, ConditionalUserProperty conditionalUserProperty) {
        result = atomicReference;
        packageName = null;
        this.name = name;
        this.origin = origin;
        property = conditionalUserProperty;
        owner = appMeasurement;
    }

    @Override
    public final void run() {
        // notify is legal only while this monitor is held, so the whole body, including finally,
        // has to run inside this block.
        synchronized (result) {
            try {
                AppMeasurementImpl appMeasurement = owner;
                ConditionalPropertyService conditionalPropertyService = appMeasurement.service;
                if (conditionalPropertyService == null) {
                    appMeasurement.getLogger().warning.error(
                        "(legacy) Failed to get conditional properties; not connected to service",
                        LogUtils.sanitize(this.packageName), this.name, this.origin);
                    // The empty list is set before returning, and finally still calls notify.
                    result.set(Collections.emptyList());
                    return;
                }
                // An empty packageName selects the query by name and origin, which needs a
                // non-null property. Otherwise the lookup goes by package, name and origin.
                if (TextUtils.isEmpty(packageName)) {
                    Preconditions.checkNotNull(property);
                    result.set(conditionalPropertyService.queryConditionalUserProperties(name, origin, property));
                } else {
                    result.set(conditionalPropertyService.queryConditionalUserPropertiesByPackage(packageName, name, origin));
                }
                // flush runs only after a query returned and its result was stored.
                owner.flush();
            } catch (RemoteException e) {
                owner.getLogger().warning.error(
                    "(legacy) Failed to get conditional properties; remote exception",
                    LogUtils.sanitize(this.packageName), this.name, e);
                // A failed remote call still leaves a non-null list in the reference.
                result.set(Collections.emptyList());
            } finally {
                // Wake up the thread waiting for the result.
                result.notify();
            }
        }
    }
}
