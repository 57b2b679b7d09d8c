/*
 * Stand-in for the device side of a 1:1 call's screen share: the screen capturer (a real one needs the MediaProjection
 * the system's consent token opens, which Robolectric's framework can't open) and the peer's end of the call's data
 * channel, which records the messages the app sends to the other side. Used with StandInWebRtc's shadows, listing
 * PeerWithDataChannel in place of StandInWebRtc.Connection.
 */
package com.alrilia.stubs.webrtc;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import livekit.org.webrtc.CapturerObserver;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.ScreenCapturerAndroid;
import livekit.org.webrtc.SurfaceTextureHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class StandInScreenShare {

    private StandInScreenShare() {
    }

    /** The screen capturer: keeps the size it captures at while capturing. */
    @Implements(value = ScreenCapturerAndroid.class, isInAndroidSdk = false)
    public static class Capturer {
        /** The capturer the app made last. */
        public static volatile Capturer last;
        public CapturerObserver observer;
        public volatile boolean capturing;
        public int width;
        public int height;

        @Implementation
        protected synchronized void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
            this.observer = observer;
            last = this;
        }

        @Implementation
        protected synchronized void startCapture(int width, int height, int framerate) {
            this.width = width;
            this.height = height;
            capturing = true;
        }

        @Implementation
        protected synchronized void stopCapture() {
            capturing = false;
        }

        @Implementation
        protected synchronized void dispose() {
            capturing = false;
        }
    }

    /** A peer connection whose data channel reaches the other side. */
    @Implements(value = livekit.org.webrtc.PeerConnection.class, isInAndroidSdk = false)
    public static class PeerWithDataChannel extends StandInWebRtc.Connection {
        @Implementation
        @Override
        protected DataChannel createDataChannel(String label, DataChannel.Init init) {
            return new DataChannel(System.nanoTime());
        }
    }

    /** The data channel: the texts sent to the other side. */
    @Implements(value = DataChannel.class, isInAndroidSdk = false)
    public static class Channel {
        public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected void registerObserver(DataChannel.Observer observer) {
        }

        @Implementation
        protected boolean send(DataChannel.Buffer buffer) {
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.duplicate().get(bytes);
            sent.add(new String(bytes, StandardCharsets.UTF_8));
            return true;
        }
    }
}
