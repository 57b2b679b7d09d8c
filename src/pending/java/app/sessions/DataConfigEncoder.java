/*
 * Writes a DataCollectionStatus as three named fields, performance, crashlytics and
 * sessionSamplingRate, through the encoder context it is given. A single INSTANCE and the three
 * field keys are built once in the static block when the class loads.
 */
package app.sessions;

import java.io.IOException;

public final class DataConfigEncoder implements yd.d_2 {

    public static final DataConfigEncoder INSTANCE;
    public static final yd.c_2 PERFORMANCE_KEY;
    public static final yd.c_2 CRASHLYTICS_KEY;
    public static final yd.c_2 SAMPLING_RATE_KEY;

    static {
        INSTANCE = new DataConfigEncoder();
        PERFORMANCE_KEY = yd.c_2.a("performance");
        CRASHLYTICS_KEY = yd.c_2.a("crashlytics");
        SAMPLING_RATE_KEY = yd.c_2.a("sessionSamplingRate");
    }

    @Override
    public final void a(Object value, Object encoderContext) throws IOException {
        DataCollectionStatus sessionSettings = (DataCollectionStatus) value;
        yd.e_2 objectEncoderContext = (yd.e_2) encoderContext;
        objectEncoderContext
                .f(PERFORMANCE_KEY, sessionSettings.performance);
        objectEncoderContext
                .f(CRASHLYTICS_KEY, sessionSettings.crashlytics);
        objectEncoderContext
                .b(SAMPLING_RATE_KEY, sessionSettings.sessionSamplingRate);
    }
}
