/*
 * Callable that wraps one setRateAllocation call on the holder's encoder. It carries the bitrate
 * allocation and frame rate so the call can run wherever the task is executed.
 */
package webrtc.encoder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.webrtc.VideoEncoder;

import runtime.Intrinsics;

public final class SetRateAllocationCallable implements Callable {

    public final EncoderFactory.EncoderHolder holder;
    /**
     * The allocation and frame rate are fixed at construction. The encoder receives these values,
     * not any values current when the task runs.
     */
    public final VideoEncoder.BitrateAllocation allocation;
    public final int framerate;

    public SetRateAllocationCallable(EncoderFactory.EncoderHolder encoderHolder, VideoEncoder.BitrateAllocation bitrateAllocation, int framerate) {
        this.holder = encoderHolder;
        this.allocation = bitrateAllocation;
        this.framerate = framerate;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        EncoderFactory.EncoderHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The encoder's return value is passed back unchanged.
        return this$0.encoder.setRateAllocation(this.allocation, this.framerate);
    }
}
