package app.di2;

public final class ColorSchemeProvider implements un.d_2 {
    public final DispatcherModule module;

    public ColorSchemeProvider(DispatcherModule dispatcherModule) {
        this.module = dispatcherModule;
    }

    @Override
    public final Object get() {
        // getClass() only makes a null module fail fast; the module supplies nothing else.
        this.module.getClass();
        sp.b_2 dispatcher = mp.r0_2.b;
        c1.b_2.e(dispatcher);
        return dispatcher;
    }
}
