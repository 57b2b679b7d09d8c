/*
 * Runs one query for conditional user properties against the service held by AppMeasurementImpl
 * and passes the outcome to a callback through the owner's executor. run reads the service once.
 * With no service, or on a RemoteException, it only logs, and the finally block still sends the
 * list. On success the service's result is turned into a list of Bundles and the owner is flushed
 * before the list is sent.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

public final class ConditionalPropertyFetcher implements Runnable {
    public final String packageName;
    public final String name;
    public final ConditionalUserProperty property;
    public final com.google.android.gms.internal.measurement.r1_2 callback;
    public final AppMeasurementImpl owner;

    public ConditionalPropertyFetcher(AppMeasurementImpl appMeasurement, String packageName, String name, ConditionalUserProperty conditionalUserProperty, com.google.android.gms.internal.measurement.r1_2 callback) {
        this.owner = appMeasurement;
        this.packageName = packageName;
        this.name = name;
        this.property = conditionalUserProperty;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Reassigned only after both the service query and the Bundle conversion return, so any
        // earlier exit or exception leaves it empty.
        ArrayList<Bundle> arrayList = new ArrayList<>();
        try {
            String name = this.name;
            String packageName = this.packageName;
            AppMeasurementImpl appMeasurement = this.owner;
            // Read once into a local, so a later change to the owner's service field does not
            // affect this run.
            ConditionalPropertyService conditionalPropertyService = appMeasurement.service;
            if (conditionalPropertyService == null) {
                appMeasurement.getLogger().warning.warn(packageName, name, "Failed to get conditional properties; not connected to service");
                return;
            }
            // A null property throws here; finally still sends the empty list, and the exception
            // then leaves run.
            Preconditions.checkNotNull(property);
            arrayList = Bundles.toBundleList(conditionalPropertyService.queryConditionalUserProperties(packageName, name, property));
            // flush runs only when the query succeeded, never when there is no service or the
            // query throws.
            appMeasurement.flush();
        } catch (RemoteException e) {
            owner.getLogger().warning.error("Failed to get conditional properties; remote exception", packageName, name, e);
        } finally {
            // The callback always receives a result, empty when the lookup failed.
            com.google.android.gms.internal.measurement.r1_2 resultCallback = callback;
            owner.getExecutor().sendResult(resultCallback, arrayList);
        }
    }
}
