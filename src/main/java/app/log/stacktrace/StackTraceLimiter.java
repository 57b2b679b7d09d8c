/*
 * Cuts an oversized trace to exactly maxDepth frames by keeping its first half and its last half
 * and dropping the middle.
 */
package app.log.stacktrace;

public final class StackTraceLimiter implements StackTraceTrimmer {
    public final int maxDepth = MAX_STACK_DEPTH;

    public StackTraceLimiter() {
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }

        final int top = maxDepth / 2;
        final int bottom = maxDepth - top;

        StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        // For 2000 frames, indices 0–511 go to 0–511, and indices 1488–1999 go to 512–1023.
        System.arraycopy(stackTrace, 0, trimmed, 0, bottom);
        System.arraycopy(stackTrace, stackTrace.length - top, trimmed, bottom, top);

        return trimmed;
    }
}
