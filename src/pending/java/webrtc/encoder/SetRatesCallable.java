/*
 * Callable that wraps one setRates call on the holder's encoder, carrying the rate-control
 * parameters so the call can run wherever the task is executed.
 */
package webrtc.encoder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.webrtc.VideoEncoder;

import runtime.Intrinsics;

public final class SetRatesCallable implements Callable {

    public final EncoderFactory.EncoderHolder holder;
    /**
     * The parameters are captured at construction. The encoder receives this exact object when the
     * task runs.
     */
    public final VideoEncoder.RateControlParameters parameters;

    public SetRatesCallable(EncoderFactory.EncoderHolder encoderHolder, VideoEncoder.RateControlParameters rateControlParameters) {
        this.holder = encoderHolder;
        this.parameters = rateControlParameters;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        EncoderFactory.EncoderHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The encoder's return value is passed back unchanged.
        return this$0.encoder.setRates(this.parameters);
    }
}
