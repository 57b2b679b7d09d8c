package app.usecase;

import dagger.internal.Factory;

/**
 * Builds a new CoroutineContexts on every get(); only the factory itself is shared through
 * EditorFactoryInstance.
 */
public final class EditorFactoryHolder implements Factory<CoroutineContexts> {

    public static final class EditorFactoryInstance {
        public static final EditorFactoryHolder INSTANCE = new EditorFactoryHolder();
    }

    /** The shared factory, under the name the use case factories read it by. */
    public static final class InstanceHolder {
        public static final EditorFactoryHolder INSTANCE = EditorFactoryInstance.INSTANCE;
    }

    @Override
    public final CoroutineContexts get() {
        return new CoroutineContexts();
    }
}
