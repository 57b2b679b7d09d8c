package app.dispatch2;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * The constructor arguments are dropped, and invoke only casts the listener to AnalyticsListener.
 */
public final class CallbackAdapter implements androidx.media3.common.util.ListenerSet.Event {
    public CallbackAdapter(int i, AnalyticsListener.EventTime eventTime, boolean flag) {
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
