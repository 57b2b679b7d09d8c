/*
 * Stores a deep link in the host's MeasurementHost as a URL string plus the time it was recorded.
 * It also reports whether one is stored and whether it is older than a configured limit.
 * recordDeepLink writes both values, while hasDeepLink and isDeepLinkExpired read only the
 * timestamp. A timestamp above 0 is therefore what marks a link as present.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class DeepLinkRecorder {
    public final AppMeasurementHost owner;

    public DeepLinkRecorder(AppMeasurementHost appMeasurementHost) {
        this.owner = appMeasurementHost;
    }

    /**
     * The event logger is checked and initialized before anything else, even when nothing ends up
     * stored.
     */
    public final void recordDeepLink(Bundle deepLinkExtras, String deepLinkEventType) {
        EventLogger eventLogger = owner.eventLogger;
        AppMeasurementHost.checkActive(eventLogger);
        eventLogger.initialize();

        // The URL and timestamp are written only when the host reports it is not enabled; an
        // enabled host stores nothing.
        if (!owner.isEnabled()) {
            String url = null;
            // Empty extras leave url null, so neither value is written.
            if (!deepLinkExtras.isEmpty()) {
                // Build a URL whose path is the event type and whose query holds the extras.
                String path = deepLinkEventType;
                // A null or empty event type falls back to the path auto. With type open and
                // extras a=1 the URL becomes open?a=1.
                if (path == null || path.isEmpty()) {
                    path = "auto";
                }
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.path(path);

                for (final String key : deepLinkExtras.keySet()) {
                    uriBuilder.appendQueryParameter(key, deepLinkExtras.getString(key));
                }
                url = uriBuilder.build().toString();
            }
            if (!TextUtils.isEmpty(url)) {
                MeasurementHost measurementHost = owner.measurementHost;
                AppMeasurementHost.checkInitialized(measurementHost);
                measurementHost.deepLinkUrl.set(url);
                AppMeasurementHost.checkInitialized(measurementHost);
                // The getClass call only makes a null clock throw; the time itself comes from
                // System.currentTimeMillis.
                owner.clock.getClass();
                long timeInMillis = System.currentTimeMillis();
                measurementHost.deepLinkTimestamp.setValue(timeInMillis);
            }
        }
    }

    public final boolean hasDeepLink() {
        MeasurementHost measurementHost = owner.measurementHost;
        AppMeasurementHost.checkInitialized(measurementHost);
        // Only a strictly positive timestamp counts as a stored link, so 0 means none.
        return measurementHost.deepLinkTimestamp.getValue() > 0;
    }

    public final boolean isDeepLinkExpired() {
        // If there is no deep link, then do nothing.
        if (!hasDeepLink()) {
            return false;
        }

        AppMeasurementHost host = owner;
        host.clock.getClass();
        long now = System.currentTimeMillis();

        MeasurementHost measurementHost = host.measurementHost;
        AppMeasurementHost.checkInitialized(measurementHost);

        // For a link stored at 1000 ms with the time now at 5000 ms, the age is 4000. With a limit
        // of 3000 that link is expired, while an age of exactly 3000 is not.
        long deepLinkAge = now - measurementHost.deepLinkTimestamp.getValue();

        Flag<Long> deepLinkExpirationFlag =
                FlagCache.DEEP_LINK_EXPIRATION;
        return deepLinkAge > host.config.getLong(null, deepLinkExpirationFlag);
    }
}
