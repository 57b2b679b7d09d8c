/*
 * Deprecated chunk-source contract for DASH playback, built through its nested factory and updated
 * in place when the manifest or track selection changes.
 */
package com.google.android.exoplayer2.source.dash;

import j9.y;

import java.util.ArrayList;

import k7.p2_2;

import l9.h0_2;
import l9.q0_2;

import r8.i_2;

import s8.b_2;

@Deprecated
public interface DashChunkSource extends i_2 {

    /**
     * Factory taking the manifest, period and adaptation-set indices, and track selection for each
     * new source.
     */
    public interface a_3 {
        c_2 createDashChunkSource(h0_2 errorThrower, t8.c_2 manifest, b_2 exclusionList, int periodIndex, int[] adaptationSetIndices, y trackSelection, int trackType, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack, ArrayList closedCaptionFormats, d_2.c_2 playerEmsgHandler, q0_2 transferListener, p2_2 playerId);
    }

    void updateManifest(t8.c_2 newManifest, int periodIndex);

    void updateTrackSelection(y newTrackSelection);
}
