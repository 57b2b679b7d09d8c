/*
 * Stand-in for WebRTC's native media engine (livekit-android's prefixed webrtc, livekit.org.webrtc), which can't load
 * on the test JVM (its native library is built for Android devices): Robolectric shadows that make the factory, the
 * media tracks and the peer connection work without native code. The peer connection keeps the signalling state
 * machine of a real one (offer/answer, signalling states, remote candidates) and writes a plain SDP text for its
 * offer or answer; after each local description it gathers one host candidate on an mDNS name. No media flows.
 * A test that uses it runs with @Config(instrumentedPackages = "livekit.org.webrtc", shadows = StandInWebRtc.*).
 */
package com.alrilia.stubs.webrtc;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.RtpSender;
import livekit.org.webrtc.RtpTransceiver;
import livekit.org.webrtc.SSLCertificateVerifier;
import livekit.org.webrtc.SdpObserver;
import livekit.org.webrtc.SessionDescription;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

public final class StandInWebRtc {

    private static final AtomicLong handles = new AtomicLong(1);

    private StandInWebRtc() {
    }

    private static <T> T construct(Class<T> type, long handle) {
        try {
            Constructor<T> c = type.getDeclaredConstructor(long.class);
            c.setAccessible(true);
            return c.newInstance(handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The factory: no native library to load; sources and tracks get handles of their own. */
    @Implements(value = PeerConnectionFactory.class, isInAndroidSdk = false)
    public static class Factory {
        /**
         * Loads no native library and ignores the options, where the real call loads WebRTC's
         * native library.
         */
        @Implementation
        protected static void initialize(PeerConnectionFactory.InitializationOptions options) {
        }

        /**
         * Never throws, where the real check throws IllegalStateException when initialize was not
         * called first.
         */
        @Implementation
        protected static void checkInitializeHasBeenCalled() {
        }

        @Implementation
        protected PeerConnection createPeerConnectionInternal(PeerConnection.RTCConfiguration config,
                MediaConstraints constraints, PeerConnection.Observer observer, SSLCertificateVerifier verifier) {
            PeerConnection pc = construct(PeerConnection.class, handles.getAndIncrement());
            ((Connection) Shadow.extract(pc)).observer = observer;
            return pc;
        }

        @Implementation
        protected static long nativeCreateAudioSource(long factory, MediaConstraints constraints) {
            return handles.getAndIncrement();
        }

        @Implementation
        protected static long nativeCreateVideoSource(long factory, boolean screencast, boolean alignTimestamps) {
            return handles.getAndIncrement();
        }

        @Implementation
        protected static long nativeCreateAudioTrack(long factory, String id, long source) {
            return handles.getAndIncrement();
        }

        @Implementation
        protected static long nativeCreateVideoTrack(long factory, String id, long source) {
            return handles.getAndIncrement();
        }
    }

    @Implements(value = PeerConnectionFactory.Builder.class, isInAndroidSdk = false)
    public static class FactoryBuilder {
        @Implementation
        protected PeerConnectionFactory createPeerConnectionFactory() {
            return construct(PeerConnectionFactory.class, handles.getAndIncrement());
        }
    }

    /** A peer connection's signalling: descriptions, signalling state and the candidates the other side sent. */
    @Implements(value = PeerConnection.class, isInAndroidSdk = false)
    public static class Connection {
        PeerConnection.Observer observer;
        public SessionDescription local;
        public SessionDescription remote;
        public PeerConnection.SignalingState state = PeerConnection.SignalingState.STABLE;
        public final List<IceCandidate> remoteCandidates = Collections.synchronizedList(new ArrayList<>());
        private final long id = handles.getAndIncrement();

        @Implementation
        protected void setLocalDescription(SdpObserver sdpObserver) {
            // Runs synchronously on the caller's thread and writes the same SDP whatever tracks
            // were added, where the real connection calls back on WebRTC's signaling thread,
            // builds its SDP from its transceivers and can gather several candidates; no state
            // change here reaches the observer's onSignalingChange.
            if (state == PeerConnection.SignalingState.HAVE_REMOTE_OFFER) {
                local = new SessionDescription(SessionDescription.Type.ANSWER, sdp("answer"));
                state = PeerConnection.SignalingState.STABLE;
            } else if (state == PeerConnection.SignalingState.STABLE) {
                local = new SessionDescription(SessionDescription.Type.OFFER, sdp("offer"));
                state = PeerConnection.SignalingState.HAVE_LOCAL_OFFER;
            } else {
                sdpObserver.onSetFailure("Called in wrong state: " + state);
                return;
            }
            sdpObserver.onSetSuccess();
            observer.onIceCandidate(new IceCandidate("0", 0,
                    "candidate:" + id + " 1 udp 2122260223 peer-" + id + ".local 9 typ host"));
        }

        @Implementation
        protected void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
            boolean offer = description.type == SessionDescription.Type.OFFER;
            // Accepts any SDP text without parsing it, where the real connection fails on text it
            // cannot parse.
            if (offer ? state != PeerConnection.SignalingState.STABLE : state != PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
                sdpObserver.onSetFailure("Called in wrong state: " + state);
                return;
            }
            remote = description;
            state = offer ? PeerConnection.SignalingState.HAVE_REMOTE_OFFER : PeerConnection.SignalingState.STABLE;
            sdpObserver.onSetSuccess();
        }

        private String sdp(String kind) {
            return "v=0\r\no=- " + id + " 2 IN IP4 0.0.0.0\r\ns=" + kind + "\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n";
        }

        @Implementation
        protected SessionDescription getLocalDescription() {
            return local;
        }

        @Implementation
        protected SessionDescription getRemoteDescription() {
            return remote;
        }

        @Implementation
        protected PeerConnection.SignalingState signalingState() {
            return state;
        }

        @Implementation
        protected boolean addIceCandidate(IceCandidate candidate) {
            // Keeps the candidate even when it is refused for want of a remote description.
            remoteCandidates.add(candidate);
            return remote != null;
        }

        @Implementation
        protected RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
            // Gives null where the real call returns a sender.
            return null;
        }

        @Implementation
        protected List<RtpTransceiver> getTransceivers() {
            return new ArrayList<>();
        }

        @Implementation
        protected DataChannel createDataChannel(String label, DataChannel.Init init) {
            return null;
        }

        @Implementation
        protected void close() {
            state = PeerConnection.SignalingState.CLOSED;
        }

        @Implementation
        protected void dispose() {
            state = PeerConnection.SignalingState.CLOSED;
        }
    }
}
