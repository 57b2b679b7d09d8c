/*
 * Builds and holds the WebRTC pieces for a call: an EGL context, a lazily built
 * PeerConnectionFactory, lazy local video and audio sources from it, and media constraints for
 * offers and audio. The factory is initialised globally and built on first use of
 * getPeerConnectionFactory or either source. After that, each lazy returns the same instance.
 */
package app.calls.direct

import android.content.Context
import livekit.org.webrtc.DefaultVideoDecoderFactory
import livekit.org.webrtc.DefaultVideoEncoderFactory
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.MediaConstraints
import livekit.org.webrtc.PeerConnectionFactory

class PeerConnectionFactoryProvider(
  appContext: Context,
) {
  
  val context: Context = appContext
  /**
   * One EGL context is shared by the encoder and decoder factories.
   */
  val eglBaseContext: EglBase.Context = EglBase.create().eglBaseContext
  
  /**
   * This is declared before peerConnectionFactory, but the lazy body reads it only on first
   * access, which is after construction.
   */
  val localVideoSource = lazy { peerConnectionFactory.value.createVideoSource(false) }
  /**
   * audioConstraints is read only on first access, so its later declaration is already initialised
   * by then.
   */
  val localAudioSource = lazy { peerConnectionFactory.value.createAudioSource(audioConstraints) }
  
  private val peerConnectionFactory = lazy {
    val initOption = PeerConnectionFactory.InitializationOptions.builder(context)
        .createInitializationOptions()
    PeerConnectionFactory.initialize(initOption)
    PeerConnectionFactory.builder()
      .setOptions(PeerConnectionFactory.Options())
      .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglBaseContext, true, true))
      .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBaseContext))
      .createPeerConnectionFactory()
  }
  
  val offerConstraints = MediaConstraints().apply {
    mandatory.run {
      add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
      add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
    }
    optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
  }
  
  
  val audioConstraints = MediaConstraints().apply {
    val additionalArgs = listOf(
      MediaConstraints.KeyValuePair("googEchoCancellation", "true"),
      MediaConstraints.KeyValuePair("googAutoGainControl", "true"),
      MediaConstraints.KeyValuePair("googHighpassFilter", "true"),
      MediaConstraints.KeyValuePair("googNoiseSuppression", "true"),
      MediaConstraints.KeyValuePair("googTypingNoiseDetection", "true"),
    )
    // This copies the offer's mandatory entries, so offerConstraints must be declared above. If it
    // were declared below, it would still be null here and this line would throw.
    mandatory.addAll(offerConstraints.mandatory)
    // The optional list holds the five audio-processing flags followed by DtlsSrtpKeyAgreement,
    // six entries in all.
    optional.addAll(additionalArgs + offerConstraints.optional)
  }
  
  fun getPeerConnectionFactory() = peerConnectionFactory.value
}
