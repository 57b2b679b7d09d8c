/*
 * A factory that returns a new ProvidedObject on every get call, with one shared factory instance
 * held in InstanceHolder.
 */
package calls.group;

import conversation.integrations.Factory;

public final class ObjectProvider implements Factory {

    @Override
    public final Object get() {
        return new ProvidedObject();
    }

    public static final class InstanceHolder {

        public static final ObjectProvider instance = new ObjectProvider();
    }
}
