/*
 * Implements a listener-set event whose constructor keeps none of its arguments and whose invoke
 * only casts each listener to AnalyticsListener.
 */
package app.dispatch2;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ConsumerAdapter implements androidx.media3.common.util.ListenerSet.Event {
    public ConsumerAdapter(AnalyticsListener.EventTime eventTime, int i) {
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
