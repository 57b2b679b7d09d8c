/*
 * Encodes a SessionConfig by passing its performance and crashlytics fields and its sampling rate
 * to the encoder context under their descriptors, in that order; the shared INSTANCE keeps no
 * per-call state.
 */
package session.encoding;

import java.io.IOException;

public final class SessionConfigEncoder implements jc.d_2 {

    public static final SessionConfigEncoder INSTANCE = new SessionConfigEncoder();

    public static final jc.c_2 PERFORMANCE_DESCRIPTOR = jc.c_2.a("performance");
    public static final jc.c_2 CRASHLYTICS_DESCRIPTOR = jc.c_2.a("crashlytics");
    public static final jc.c_2 SAMPLING_RATE_DESCRIPTOR = jc.c_2.a("sessionSamplingRate");

    @Override
    public final void a(Object value, Object objectEncoderContext) throws IOException {
        // Both casts fail with ClassCastException on a wrong type, before any field is passed on.
        SessionConfig sessionConfig = (SessionConfig) value;
        jc.e_2 encoderContext = (jc.e_2) objectEncoderContext;
        encoderContext.g(PERFORMANCE_DESCRIPTOR, sessionConfig.performance);
        encoderContext.g(CRASHLYTICS_DESCRIPTOR, sessionConfig.crashlytics);
        encoderContext.b(SAMPLING_RATE_DESCRIPTOR, sessionConfig.sessionSamplingRate);
    }
}
