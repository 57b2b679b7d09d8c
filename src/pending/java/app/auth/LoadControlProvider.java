/*
 * Returns Unit for every kind except 2. Kind 2 passes fixed millisecond values through five d_2.r
 * calls, then builds a new androidx.media3.exoplayer.d_2 from a new y2.f_2 created with 16 and the
 * same numbers. Kind 3 also reads StagingAreaFragment.classMarker, but its result is still Unit.
 */
package app.auth;

import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

public final class LoadControlProvider implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public LoadControlProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return kotlin.Unit.INSTANCE;
            // Case 2 is the only one that builds a new object. Every other kind returns kotlin.Unit.INSTANCE.
            case 2: {
                // Validates the buffer durations before building the load control.
                androidx.media3.exoplayer.d_2.r(1000, 0, "bufferForPlaybackMs", "0");
                androidx.media3.exoplayer.d_2.r(1000, 0, "bufferForPlaybackAfterRebufferMs", "0");
                // The checked values are 1000 for both playback buffers, 10000 for minBufferMs and
                // 30000 for maxBufferMs. They match the numbers passed to the constructor below,
                // so change both places together.
                androidx.media3.exoplayer.d_2.r(10000, 1000, "minBufferMs", "bufferForPlaybackMs");
                androidx.media3.exoplayer.d_2.r(10000, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                androidx.media3.exoplayer.d_2.r(30000, 10000, "maxBufferMs", "minBufferMs");
                y2.f_2 allocator = new y2.f_2(16);
                // After the four durations, -1 and true are passed without any check.
                return new androidx.media3.exoplayer.d_2(allocator, 10000, 30000, 1000, 1000, -1, true);
            }
            case 3: {
                int marker = StagingAreaFragment.classMarker;
                return kotlin.Unit.INSTANCE;
            }
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
