/*
 * Runs one of two deferred call-setup actions on a DirectCallsManager, chosen by caseIndex on each
 * invoke.
 */
package app.calls.direct;

import ep.k1_2;

import do_.z_2;

import qo.a_2;

public final class CallSetupLambda implements a_2 {
    public final DirectCallsManager owner;
    public final int caseIndex;

    public CallSetupLambda(DirectCallsManager directCallsManager, int i) {
        this.caseIndex = i;
        this.owner = directCallsManager;
    }

    @Override
    public final Object invoke() {
        z_2 unit = z_2.a;
        DirectCallsManager directCallsManager = this.owner;
        switch (this.caseIndex) {
            case 0:
                // Index 0 hands a PeerConnectionAction to k1_2.p only while the manager is not
                // joining, and returns z_2.a either way, discarding what k1_2.p returns.
                if (!directCallsManager.joining) {
                    k1_2.p(directCallsManager.callScope, null, null, new DirectCallsManager.PeerConnectionAction(directCallsManager, null), 3);
                }
                return unit;
            default:
                // Any other index creates a video source; the true argument is the screencast flag
                // of WebRTC's createVideoSource.
                return directCallsManager.peerFactoryProvider.getFactory().createVideoSource(true);
        }
    }
}
