/*
 * Holds a throwable's class name, message and frames; cause links to the next entry, so a chain of
 * causes is walked until it is null.
 */
package app.log.stacktrace;

public final class ThrowableData {
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;
    public final ThrowableData cause;

    public ThrowableData(String className, String message, StackTraceElement[] stackTrace, ThrowableData cause) {
        this.className = className;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }
}
