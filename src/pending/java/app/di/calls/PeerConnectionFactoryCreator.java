/*
 * Creates a new PeerConnectionWrapper per call, joining the caller's RTC configuration and both
 * observers with a dispatcher, factory and logger taken from the PeerConnectionModule's providers.
 */
package app.di.calls;

import org.webrtc.PeerConnection;

public final class PeerConnectionFactoryCreator implements PeerConnectionWrapper.Factory {
    public final PeerConnectionModule module;

    public PeerConnectionFactoryCreator(PeerConnectionModule peerConnectionModule) {
        this.module = peerConnectionModule;
    }

    @Override
    public final PeerConnectionWrapper create(PeerConnection.RTCConfiguration rTCConfiguration, PeerConnection.Observer observer, PeerConnectionObserver peerConnectionObserver) {
        PeerConnectionModule peerConnectionModule = this.module;
        // The three caller arguments come first, in the order given, ahead of the three injected
        // ones.
        return new PeerConnectionWrapper(rTCConfiguration, observer, peerConnectionObserver, peerConnectionModule.dispatcher.get(), peerConnectionModule.factoryProvider.get(), peerConnectionModule.loggerProvider.get());
    }
}
