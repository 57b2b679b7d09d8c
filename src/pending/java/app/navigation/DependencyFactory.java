/*
 * Builds one of two objects on each get call, chosen by the kind given at construction, by calling
 * get on each of its three providers. Kind 0 makes a LoginViewModel, and any other kind makes the
 * mark-thread-as-read use case.
 */
package app.navigation;

import app.auth.login.LoginUseCase;
import app.di.MarkThreadAsReadUseCase;
import app.threads.ThreadsDataSource;
import app.usecase.CoroutineContexts;
import app.usecase.UseCase;
import app.workspace.WorkspacePreferences;
import home.LogoutUseCase;
import notifications.NotificationSync;

public final class DependencyFactory implements dagger.internal.Factory {
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;

    /**
     * The provider order must match the casts in get, first to third, or those casts fail.
     */
    public DependencyFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, int i) {
        this.kind = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new LoginViewModel((LoginUseCase) this.firstProvider.get(), (WorkspacePreferences) this.secondProvider.get(), (LogoutUseCase) this.thirdProvider.get());
            default:
                UseCase markThreadAsReadUseCase = new MarkThreadAsReadUseCase((ThreadsDataSource) this.firstProvider.get(), (NotificationSync) this.secondProvider.get());
                // The coroutine contexts come from the third provider and are set after
                // construction rather than passed to the constructor.
                markThreadAsReadUseCase.contextProvider = (CoroutineContexts) this.thirdProvider.get();
                return markThreadAsReadUseCase;
        }
    }
}
