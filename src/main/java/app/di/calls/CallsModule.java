package app.di.calls;

import camera.CameraProvider;
import media.AudioProvider;
import media.PeerProvider;
import org.webrtc.EglBase;
import providers.NoOpLoggerProvider;
import providers.SchedulerProvider;
import screen.ScreenProvider;
import video.VideoSession;

/**
 * Holds the providers CallsFactory reads. The eight arguments fill controller, EGL, session
 * factory, calls provider, audio, camera, screen and peer, in that order.
 */
public final class CallsModule {
    public final no.a_2<CallsController> callsController;
    public final no.a_2<EglBase> eglBase;
    public final no.a_2<VideoSession.EglProvider> sessionFactory;
    public final no.a_2<CallsProvider> callsProvider;
    public final no.a_2<mp.a0_2> dispatcherA;
    public final no.a_2<mp.a0_2> dispatcherB;
    public final no.a_2<AudioProvider> audioProvider;
    public final no.a_2<CameraProvider> cameraProvider;
    public final no.a_2<ScreenProvider> screenProvider;
    public final no.a_2<PeerProvider> peerProvider;

    public CallsModule(no.a_2 provider, no.a_2 provider2, no.a_2 provider3, no.a_2 provider4, no.a_2 provider5, no.a_2 provider6, no.a_2 provider7, no.a_2 provider8) {
        this.callsController = provider;
        this.eglBase = provider2;
        this.sessionFactory = provider3;
        this.callsProvider = provider4;
        // Both dispatchers are fixed singletons and never come from the arguments.
        this.dispatcherA = SchedulerProvider.Holder.INSTANCE;
        this.dispatcherB = NoOpLoggerProvider.Holder.INSTANCE;
        this.audioProvider = provider5;
        this.cameraProvider = provider6;
        this.screenProvider = provider7;
        this.peerProvider = provider8;
    }
}
