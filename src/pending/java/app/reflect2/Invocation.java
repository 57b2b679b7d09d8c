/*
 * Pairs a MethodExecution with the receiver, an extra handle object and the argument array of one
 * call. Its text form is the execution's text, such as execution(int com.ex.Foo.bar(String)).
 */
package app.reflect2;

public final class Invocation {
    public final vq.a_2 descriptor;
    public final Object handle;
    public final Object[] args;
    public final Object receiver;

    public Invocation(MethodExecution descriptor, Object receiver, Object handle, Object[] args) {
        this.descriptor = descriptor;
        this.receiver = receiver;
        this.handle = handle;
        this.args = args;
    }

    @Override
    public String toString() {
        return descriptor.toString();
    }

    /**
     * Wraps a method descriptor under the fixed label method-execution. It renders as the label's
     * suffix plus the descriptor's cached description in parentheses.
     */
    public static final class MethodExecution implements vq.a_2 {
        public final String label;
        public final vq.c_2 descriptor;

        public MethodExecution(MethodDescriptor descriptor) {
            label = "method-execution";
            this.descriptor = descriptor;
        }

        @Override
        public String toString() {
            MemberFormat format = MemberFormat.DEFAULT_FORMAT;
            StringBuffer sb = new StringBuffer();

            // Keep only the part after the last '-', e.g. "execution"
            String label0 = label;
            int lastDash = label0.lastIndexOf('-');
            if (lastDash != -1) {
                label0 = label0.substring(lastDash + 1);
            }
            sb.append(label0);

            sb.append("(");
            // The cast needs the descriptor to be a MemberDescriptor, which holds for the
            // MethodDescriptor passed to the constructor.
            sb.append(((MemberDescriptor) descriptor).getCachedDescription());
            sb.append(")");

            return sb.toString();
        }
    }
}
