/*
 * Runnable that sends one conditional user property to the owner's remote service and then flushes
 * the owner's queue. If no service is connected, the data is dropped with a warning.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

public final class EventUploadTask implements Runnable {
    public final ConditionalUserProperty event;
    public final EventParams eventParams;
    public final boolean useDefaultParams;
    public final AppMeasurementImpl owner;

    /**
     * The trailing string argument is not kept.
     */
    public EventUploadTask(AppMeasurementImpl parameters, ConditionalUserProperty args, boolean event, EventParams eventParams, String templates) {
        this.event = args;
        this.useDefaultParams = event;
        this.eventParams = eventParams;
        this.owner = parameters;
    }

    @Override
    public final void run() {
        AppMeasurementImpl params = this.owner;
        ConditionalPropertyService remote = params.service;
        if (remote == null) {
            params.getLogger().warn.log("Discarding data. Failed to send event to service");
            return;
        }
        EventParams kstr;
        ConditionalUserProperty event = this.event;
        // Fails on a null event before anything is sent.
        Preconditions.checkNotNull(event);
        EventParams trimmed = this.eventParams;
        // When useDefaultParams is set, null is passed in place of the supplied params.
        if (this.useDefaultParams) {
            kstr = null;
        } else {
            kstr = trimmed;
        }
        params.sendEvent(remote, kstr, event);
        params.flushQueue();
    }
}
