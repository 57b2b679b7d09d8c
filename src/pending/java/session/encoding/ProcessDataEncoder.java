/*
 * Encodes a ProcessData value by handing its process name, pid, importance and default-process
 * flag to the encoder context, each under its own descriptor, in that fixed order. INSTANCE and
 * the descriptors are created once and hold no per-call state.
 */
package session.encoding;

import java.io.IOException;

public final class ProcessDataEncoder implements jc.d_2 {

    public static final ProcessDataEncoder INSTANCE = new ProcessDataEncoder();

    public static final jc.c_2 PROCESS_NAME_DESCRIPTOR = jc.c_2.a("processName");
    public static final jc.c_2 PID_DESCRIPTOR = jc.c_2.a("pid");
    public static final jc.c_2 IMPORTANCE_DESCRIPTOR = jc.c_2.a("importance");
    public static final jc.c_2 DEFAULT_PROCESS_DESCRIPTOR = jc.c_2.a("defaultProcess");

    @Override
    public final void a(Object value, Object objectEncoderContext) throws IOException {
        // A value of any other type throws ClassCastException before anything is passed to the
        // context.
        ProcessData processData = (ProcessData) value;
        jc.e_2 encoderContext = (jc.e_2) objectEncoderContext;
        encoderContext.g(PROCESS_NAME_DESCRIPTOR, processData.processName);
        encoderContext.d(PID_DESCRIPTOR, processData.pid);
        encoderContext.d(IMPORTANCE_DESCRIPTOR, processData.importance);
        encoderContext.a(DEFAULT_PROCESS_DESCRIPTOR, processData.defaultProcess);
    }
}
