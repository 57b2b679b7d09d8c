/*
 * Defines the trace-shortening contract and the shared 1024-frame limit its implementations
 * enforce.
 */
package app.log.stacktrace;

public interface StackTraceTrimmer {
    int MAX_STACK_DEPTH = 1024;

    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
