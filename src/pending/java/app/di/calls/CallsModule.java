/*
 * Holds providers for the calls feature as public final fields. Nothing is resolved here; a value
 * is produced only when a reader calls get() on a field.
 */
package app.di.calls;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import camera.CameraProvider;
import media.AudioProvider;
import media.PeerProvider;
import org.webrtc.EglBase;
import io.livekit.android.dagger.CoroutinesModule_IoDispatcherFactory;
import io.livekit.android.dagger.CoroutinesModule_DefaultDispatcherFactory;
import screen.ScreenProvider;
import video.VideoSession;

/**
 * Holds the providers CallsFactory reads. The eight arguments fill controller, EGL, session
 * factory, calls provider, audio, camera, screen and peer, in that order.
 */
public final class CallsModule {
    public final Provider<CallsController> callsController;
    public final Provider<EglBase> eglBase;
    public final Provider<VideoSession.EglProvider> sessionFactory;
    public final Provider<CallsProvider> callsProvider;
    /**
     * dispatcherA comes from the default-dispatcher factory and dispatcherB from the IO one;
     * swapping them changes which dispatcher the reader's work runs on.
     */
    public final Provider<CoroutineDispatcher> dispatcherA;
    public final Provider<CoroutineDispatcher> dispatcherB;
    public final Provider<AudioProvider> audioProvider;
    public final Provider<CameraProvider> cameraProvider;
    public final Provider<ScreenProvider> screenProvider;
    public final Provider<PeerProvider> peerProvider;

    /**
     * The parameters are raw Provider, so arguments passed in the wrong order still compile and
     * fail only when a value is used as the wrong type.
     */
    public CallsModule(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        this.callsController = provider;
        this.eglBase = provider2;
        this.sessionFactory = provider3;
        this.callsProvider = provider4;
        // Both dispatchers are fixed singletons and never come from the arguments.
        this.dispatcherA = CoroutinesModule_DefaultDispatcherFactory.create();
        this.dispatcherB = CoroutinesModule_IoDispatcherFactory.create();
        // provider5 through provider8 land after the two dispatcher fields, so from the fifth
        // argument on, argument position and field position differ.
        this.audioProvider = provider5;
        this.cameraProvider = provider6;
        this.screenProvider = provider7;
        this.peerProvider = provider8;
    }
}
