/*
 * Encodes a SessionEvent by passing its event type, session data and application info to the
 * encoder context, each with its descriptor, in that order.
 */
package session.encoding;

import java.io.IOException;

public final class SessionEventEncoder implements jc.d_2 {

    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final jc.c_2 EVENT_TYPE_DESCRIPTOR = jc.c_2.a("eventType");
    public static final jc.c_2 SESSION_DATA_DESCRIPTOR = jc.c_2.a("sessionData");
    public static final jc.c_2 APPLICATION_INFO_DESCRIPTOR = jc.c_2.a("applicationInfo");

    @Override
    public final void a(Object value, Object objectEncoderContext) throws IOException {
        SessionEvent sessionEvent = (SessionEvent) value;
        jc.e_2 encoderContext = (jc.e_2) objectEncoderContext;
        // All three fields go through the same context method g with the field object itself;
        // nothing is converted here.
        encoderContext.g(EVENT_TYPE_DESCRIPTOR, sessionEvent.eventType);
        encoderContext.g(SESSION_DATA_DESCRIPTOR, sessionEvent.sessionData);
        encoderContext.g(APPLICATION_INFO_DESCRIPTOR, sessionEvent.applicationInfo);
    }
}
