/*
 * Wraps one of two deferred actions on a DirectCallsManager, selected by caseIndex each time
 * invoke runs.
 */
package app.calls.direct;

import ep.k1_2;

import livekit.org.webrtc.AudioSource;

import qo.a_2;

public final class AudioTrackLambda implements a_2 {
    public final DirectCallsManager owner;
    public final int caseIndex;

    public AudioTrackLambda(DirectCallsManager directCallsManager, int i) {
        this.caseIndex = i;
        this.owner = directCallsManager;
    }

    @Override
    public final Object invoke() {
        DirectCallsManager directCallsManager = this.owner;
        switch (this.caseIndex) {
            case 0:
                // Index 0 creates an audio track with the fixed id audio_2 over the audio source
                // held in audioSourceLazy.
                return directCallsManager.peerFactoryProvider.getFactory().createAudioTrack("audio_2", (AudioSource) directCallsManager.audioSourceLazy.getValue());
            default:
                // Any other index passes callScope and a new ConnectedJobAction to k1_2.p and
                // returns its result.
                return k1_2.p(directCallsManager.callScope, null, null, new DirectCallsManager.ConnectedJobAction(directCallsManager, null), 3);
        }
    }
}
