/*
 * Performs one of two jobs selected by kind. Kind 0 uses the processor's database: it appends the
 * results of one lookup by id to the given list, then returns the result of a second lookup by id.
 * Any other kind encodes a video frame. If the holder has settings and the frame's width differs
 * from them, the frame is first scaled to the settings' width and height.
 */
package app.work2;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import livekit.org.webrtc.VideoCodecStatus;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoFrame;
import nullcheck.NullChecks;
import video.EncoderFactory;

public final class VideoEncoderCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public VideoEncoderCallable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        switch (kind) {
            case 0: {
                WorkerProcessor processor = (WorkerProcessor) first;
                ArrayList workSpecs = (ArrayList) second;
                String id = (String) third;

                WorkDatabase database = processor.database;
                // Adds to the caller's list in place, so the caller sees the added entries after
                // call returns.
                workSpecs.addAll(database.g().a(id));
                return database.f().u(id);
            }
            default: {
                EncoderFactory.EncoderCallbackHolder holder = (EncoderFactory.EncoderCallbackHolder) first;
                VideoFrame frame = (VideoFrame) second;
                VideoEncoder.EncodeInfo info = (VideoEncoder.EncodeInfo) third;
                NullChecks.checkNotNullParameter(holder, "this$0");
                NullChecks.checkNotNullParameter(frame, "$frame");

                VideoCodecStatus status;
                VideoEncoder.Settings settings = holder.settings;
                VideoEncoder encoder = holder.encoder;
                // With no settings, the frame is encoded exactly as given.
                if (settings == null) {
                    status = encoder.encode(frame, info);
                } else {
                    int width = frame.getBuffer().getWidth();
                    VideoEncoder.Settings settings2 = holder.settings;
                    NullChecks.checkNotNull(settings2);
                    // Only the width is compared, so a frame with the target width but a different
                    // height is encoded unscaled.
                    if (width == settings2.width) {
                        status = encoder.encode(frame, info);
                    } else {
                        VideoFrame.Buffer original = frame.getBuffer();
                        int width1 = original.getWidth();
                        int height = original.getHeight();
                        VideoEncoder.Settings settings3 = holder.settings;
                        NullChecks.checkNotNull(settings3);
                        int targetWidth = settings3.width;
                        VideoEncoder.Settings settings4 = holder.settings;
                        NullChecks.checkNotNull(settings4);
                        // The crop covers the whole buffer from 0,0, so the call only scales. For
                        // example, a 1280x720 buffer becomes 640x360 when the settings say
                        // 640x360.
                        VideoFrame.Buffer scaled = original.cropAndScale(0, 0, width1, height, targetWidth, settings4.height);
                        // The new frame keeps the original rotation and timestamp, so only the
                        // buffer changes.
                        status = encoder.encode(new VideoFrame(scaled, frame.getRotation(), frame.getTimestampNs()), info);
                        // The scaled buffer is released once encode returns. The original frame is
                        // not released here.
                        scaled.release();
                    }
                }
                return status;
            }
        }
    }
}
