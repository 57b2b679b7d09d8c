/*
 * Wraps one of two deferred actions on a DirectCallsManager, chosen by caseIndex each time invoke
 * runs.
 */
package app.calls.direct;

import ep.k1_2;

import qo.a_2;

public final class AudioSourceLambda implements a_2 {
    public final DirectCallsManager owner;
    public final int caseIndex;

    public AudioSourceLambda(DirectCallsManager directCallsManager, int i) {
        this.caseIndex = i;
        this.owner = directCallsManager;
    }

    @Override
    public final Object invoke() {
        DirectCallsManager directCallsManager = this.owner;
        switch (this.caseIndex) {
            case 0:
                // Index 0 builds an audio source from the peer factory, using the audio
                // constraints held by the same provider.
                return directCallsManager.peerFactoryProvider.getFactory().createAudioSource(directCallsManager.peerFactoryProvider.audioConstraints);
            default:
                // Every other index, not just 1, passes callScope and a new PingJobLoop to k1_2.p
                // and returns its result.
                return k1_2.p(directCallsManager.callScope, null, null, new DirectCallsManager.PingJobLoop(directCallsManager, null), 3);
        }
    }
}
