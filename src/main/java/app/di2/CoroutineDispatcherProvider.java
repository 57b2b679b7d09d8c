package app.di2;

public final class CoroutineDispatcherProvider implements un.d_2 {
    public final ApplicationHolder appModule;

    public CoroutineDispatcherProvider(ApplicationHolder applicationHolder) {
        this.appModule = applicationHolder;
    }

    @Override
    public final Object get() {
        // Both getClass() calls only force a NullPointerException on a null receiver; their
        // results are unused.
        this.appModule.getClass();
        mp.r0_2.b.getClass();
        // Single-threaded view of the dispatcher
        mp.a0_2 dispatcher = sp.l_2.i.J0(1);
        return mp.e0_2.a(so.f_2.a_2.a_3.d(a1.g_2.a(), dispatcher));
    }
}
