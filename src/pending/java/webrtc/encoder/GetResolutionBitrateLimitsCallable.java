/*
 * Callable that wraps one getResolutionBitrateLimits call on the holder's encoder, so the call can
 * run wherever the task is executed.
 */
package webrtc.encoder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import runtime.Intrinsics;

public final class GetResolutionBitrateLimitsCallable implements Callable {

    public final EncoderFactory.EncoderHolder holder;

    public GetResolutionBitrateLimitsCallable(EncoderFactory.EncoderHolder encoderHolder) {
        this.holder = encoderHolder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        EncoderFactory.EncoderHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The limits object from the encoder is returned unchanged.
        return this$0.encoder.getResolutionBitrateLimits();
    }
}
