/*
 * Builds and holds shared WebRTC setup for one application context. It holds an EGL context, video
 * codec factories built lazily on that context, a lazily created PeerConnectionFactory, and media
 * constraints for offers and audio. The factory is built on the first getPeerConnectionFactory
 * call, which runs the global initialize step and then pulls in both codec factories.
 * audioConstraints copies from offerConstraints, so their declaration order matters.
 */
package app.factory

import android.content.Context
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnectionFactory
import org.webrtc.audio.JavaAudioDeviceModule

class PeerConnectionFactoryHolder(
    private val appContext: Context,
) {

    /**
     * The EGL context is created eagerly, when the holder is constructed, not on first use.
     */
    val eglBaseContext = EglBase.create().eglBaseContext
    val decoderFactoryLazy = lazy { DefaultVideoDecoderFactory(eglBaseContext) }
    /**
     * Per the library constructor, the arguments turn off the Intel VP8 encoder and turn on H.264
     * High Profile.
     */
    val encoderFactoryLazy = lazy { DefaultVideoEncoderFactory(eglBaseContext, false, true) }

    /**
     * The default lazy is synchronized, so concurrent first callers share one initialize call and
     * one factory.
     */
    private val peerConnectionFactoryLazy = lazy {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(appContext)
                .createInitializationOptions(),
        )
        PeerConnectionFactory.builder()
            .setVideoDecoderFactory(decoderFactoryLazy.value)
            .setVideoEncoderFactory(encoderFactoryLazy.value)
            .setAudioDeviceModule(JavaAudioDeviceModule.builder(appContext).createAudioDeviceModule())
            .createPeerConnectionFactory()
    }

    val offerConstraints = MediaConstraints().apply {
        mandatory.addAll(
            listOf(
                MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"),
                MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"),
            ),
        )
        optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
    }

    val audioConstraints = MediaConstraints().apply {
        val audioConstraints = listOf(
            MediaConstraints.KeyValuePair("googEchoCancellation", "true"),
            MediaConstraints.KeyValuePair("googAutoGainControl", "true"),
            MediaConstraints.KeyValuePair("googHighpassFilter", "true"),
            MediaConstraints.KeyValuePair("googNoiseSuppression", "true"),
            MediaConstraints.KeyValuePair("googTypingNoiseDetection", "true"),
        )
        // Property initializers run top to bottom, so this line depends on offerConstraints being
        // declared above it.
        mandatory.addAll(offerConstraints.mandatory)
        // The result has two mandatory receive flags, plus six optional entries: the five audio
        // ones followed by DtlsSrtpKeyAgreement.
        optional.addAll(audioConstraints + offerConstraints.optional)
    }

    fun getPeerConnectionFactory(): PeerConnectionFactory {
        return peerConnectionFactoryLazy.value
    }
}
