/*
 * Shortens a stack trace over MAX_STACK_DEPTH by applying the given trimmers in order, stopping as
 * soon as one brings it within the limit, and cutting it with a StackTraceLimiter if all of them
 * fall short.
 */
package app.log.stacktrace;

public final class ChainedStackTraceTrimmer implements StackTraceTrimmer {
    public final StackTraceTrimmer[] trimmers;
    public final StackTraceLimiter fallback = new StackTraceLimiter();

    public ChainedStackTraceTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= MAX_STACK_DEPTH) {
            return stackTrace;
        }

        final StackTraceTrimmer[] trimmers = this.trimmers;
        StackTraceElement[] result = stackTrace;
        // With an empty trimmer array, any oversized trace goes straight to the fallback.
        for (StackTraceTrimmer trimmer : trimmers) {
            if (result.length <= MAX_STACK_DEPTH) {
                break;
            }
            result = trimmer.trim(result);
        }

        if (result.length > MAX_STACK_DEPTH) {
            result = fallback.trim(result);
        }

        return result;
    }
}
