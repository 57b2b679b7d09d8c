/*
 * Static helpers that set a stream type on a PlaybackMetrics builder and a channel count on a
 * TrackChangeEvent builder, passing the values through unchanged.
 */
package app.media;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class MetricsBuilders {

    public static void applyStreamType(PlaybackMetrics.Builder builder, int i)
    {
        builder.setStreamType(i);
    }

    public static void applyChannelCount(TrackChangeEvent.Builder builder, int i)
    {
        builder.setChannelCount(i);
    }
}
