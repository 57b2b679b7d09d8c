/*
 * Callable that wraps one createNativeVideoEncoder call on the holder's encoder. Whatever runs the
 * task gets the returned handle.
 */
package webrtc.encoder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import runtime.Intrinsics;

public final class CreateNativeVideoEncoderCallable implements Callable {

    public final EncoderFactory.EncoderHolder holder;

    public CreateNativeVideoEncoderCallable(EncoderFactory.EncoderHolder encoderHolder) {
        this.holder = encoderHolder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        EncoderFactory.EncoderHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The primitive long is boxed with Long.valueOf because call() must return an Object.
        return Long.valueOf(this$0.encoder.createNativeVideoEncoder());
    }
}
