/*
 * Builds a new IncomingCallViewModel on each get() from three providers read left to right; unlike
 * the use-case factories, nothing is assigned to the result after construction.
 */
package app.calls.incoming;

import app.calls.CallsRepository;
import app.calls.CallsRepositoryFactory;
import app.workspace.WorkspacePreferences;

import dispatchers.DispatcherFactory;

import mp.a0_2;

public final class CallViewModelFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences> appProvider;
    public final no.a_2<CallsRepository> callRepositoryProvider;
    public final no.a_2<a0_2> workspaceProvider;

    /**
     * Each argument is stored without being read, so no dependency is resolved until get().
     */
    public CallViewModelFactory(un.b_2 provider, CallsRepositoryFactory provider2, DispatcherFactory provider3) {
        this.appProvider = provider;
        this.callRepositoryProvider = provider2;
        this.workspaceProvider = provider3;
    }

    @Override
    public final Object get() {
        return new IncomingCallViewModel(this.appProvider.get(), this.callRepositoryProvider.get(), this.workspaceProvider.get());
    }
}
