/*
 * Encodes a ProcessDetails value as four named fields, processName, pid, importance and
 * defaultProcess, in that order, through the encoder context. The shared INSTANCE and the keys
 * come from the static block at the end of the class, which still runs at class load before any
 * use.
 */
package app.sessions;

import java.io.IOException;

public final class ProcessDetailsEncoder implements yd.d_2 {
    public static final ProcessDetailsEncoder INSTANCE;
    public static final yd.c_2 PROCESS_NAME_KEY;
    public static final yd.c_2 PID_KEY;
    public static final yd.c_2 IMPORTANCE_KEY;
    public static final yd.c_2 DEFAULT_PROCESS_KEY;

    @Override
    public final void a(Object value, Object encoderContext) throws IOException {
        ProcessDetails processDetails = (ProcessDetails) value;
        yd.e_2 objectEncoderContext = (yd.e_2) encoderContext;
        objectEncoderContext
                .f(PROCESS_NAME_KEY, processDetails.processName);
        objectEncoderContext
                .c(PID_KEY, processDetails.pid);
        objectEncoderContext
                .c(IMPORTANCE_KEY, processDetails.importance);
        objectEncoderContext
                .a(DEFAULT_PROCESS_KEY, processDetails.defaultProcess);
    }

    static {
        INSTANCE = new ProcessDetailsEncoder();
        PROCESS_NAME_KEY = yd.c_2.a("processName");
        PID_KEY = yd.c_2.a("pid");
        IMPORTANCE_KEY = yd.c_2.a("importance");
        DEFAULT_PROCESS_KEY = yd.c_2.a("defaultProcess");
    }
}
