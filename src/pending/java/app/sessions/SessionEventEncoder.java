/*
 * Encodes a SessionEvent as three named fields, eventType, sessionData and applicationInfo,
 * through the encoder context; INSTANCE and the keys are created once when the class loads.
 */
package app.sessions;

import java.io.IOException;

public final class SessionEventEncoder implements yd.d_2 {
    public static final SessionEventEncoder INSTANCE;
    public static final yd.c_2 EVENT_TYPE_KEY;
    public static final yd.c_2 SESSION_DATA_KEY;
    public static final yd.c_2 APPLICATION_INFO_KEY;

    static {
        INSTANCE = new SessionEventEncoder();
        EVENT_TYPE_KEY = yd.c_2.a("eventType");
        SESSION_DATA_KEY = yd.c_2.a("sessionData");
        APPLICATION_INFO_KEY = yd.c_2.a("applicationInfo");
    }

    @Override
    public final void a(Object value, Object encoderContext) throws IOException {
        SessionEvent sessionEvent = (SessionEvent) value;
        yd.e_2 objectEncoderContext = (yd.e_2) encoderContext;
        objectEncoderContext
                .f(EVENT_TYPE_KEY, sessionEvent.eventType);
        objectEncoderContext
                .f(SESSION_DATA_KEY, sessionEvent.sessionData);
        objectEncoderContext
                .f(APPLICATION_INFO_KEY, sessionEvent.applicationInfo);
    }
}
