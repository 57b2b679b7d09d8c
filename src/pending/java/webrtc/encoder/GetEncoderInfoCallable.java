/*
 * Callable that wraps one getEncoderInfo call on the holder's encoder, so the call can run
 * wherever the task is executed.
 */
package webrtc.encoder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import runtime.Intrinsics;

public final class GetEncoderInfoCallable implements Callable {

    public final EncoderFactory.EncoderHolder holder;

    public GetEncoderInfoCallable(EncoderFactory.EncoderHolder encoderHolder) {
        this.holder = encoderHolder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        EncoderFactory.EncoderHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The encoder's result is returned unchanged as the Callable's value.
        return this$0.encoder.getEncoderInfo();
    }
}
