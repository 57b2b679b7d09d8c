/*
 * Reports a playback position that advances with the clock while started: the stored position plus
 * the time elapsed since the reference instant, scaled by the playback parameters.
 */
package app.media;

import app.media.g0_2;

public final class PlaybackPositionTracker implements g0_2 {
    public boolean started;
    public long positionUs;
    public long referenceTimeMs;
    public final f2.b_2 clock;
    public c2.x_2 playbackParameters;

    public PlaybackPositionTracker(f2.b_2 clock) {
        this.clock = clock;
        this.playbackParameters = c2.x_2.d;
    }

    public final void resetPosition(long position) {
        this.positionUs = position;
        if (this.started) {
            this.referenceTimeMs = this.clock.f();
        }
    }

    @Override
    public final void d(c2.x_2 parameters) {
        if (this.started) {
            // Position gained under the old parameters is fixed first, so changing speed does not
            // rescale time already played.
            resetPosition(t());
        }
        this.playbackParameters = parameters;
    }

    @Override
    public final c2.x_2 e() {
        return this.playbackParameters;
    }

    @Override
    public final long t() {
        long position = this.positionUs;
        if (!this.started) {
            return position;
        }
        long elapsed = this.clock.f() - this.referenceTimeMs;
        c2.x_2 parameters = this.playbackParameters;
        // With a equal to 1.0 the elapsed time goes through f2.i0_2.H; otherwise it is multiplied
        // by c, so 2,000 elapsed with c of 1,500 adds 3,000,000.
        return position + (parameters.a == 1.0f ? f2.i0_2.H(elapsed) : elapsed * parameters.c);
    }
}
