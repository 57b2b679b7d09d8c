/*
 * Callable that wraps one isHardwareEncoder query on the holder's encoder, so the query can run
 * wherever the task is executed.
 */
package webrtc.encoder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import runtime.Intrinsics;

public final class IsHardwareEncoderCallable implements Callable {

    public final EncoderFactory.EncoderHolder holder;

    public IsHardwareEncoderCallable(EncoderFactory.EncoderHolder encoderHolder) {
        this.holder = encoderHolder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        EncoderFactory.EncoderHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The primitive boolean is boxed with Boolean.valueOf because call() must return an
        // Object.
        return Boolean.valueOf(this$0.encoder.isHardwareEncoder());
    }
}
