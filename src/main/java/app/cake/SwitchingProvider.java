/*
 * Builds one of two objects for dependency injection, with the choice fixed by switchIndex at
 * construction: index 0 yields a GetCakeTokenUseCase and any other index yields a
 * TempMessagesViewModel. The six provider fields are shared slots whose meaning depends on the
 * index, so the same field supplies a different type in each branch. Every get() call asks the
 * providers again and creates a new instance, with no caching here.
 */
package app.cake;

import app.schedule.ScheduledMessageManager;

import app.channel.data.ChannelsRepository;

import app.workspace.WorkspacePreferences;

import app.draft.DraftMessageManager;

import app.drafts.TempMessagesViewModel;
import app.drafts.UploadFileManager;

import app.interactor.ContextProvider;
import app.interactor.UseCase;

import cake.CakeApi;

import credentials.CredentialsRepository;
import credentials.RefreshTokenUseCase;

import com.alrilia.feature.workspace.WorkspaceRepository;

public final class SwitchingProvider implements dagger.internal.Factory {
    public final javax.inject.Provider connectionProvider;
    public final javax.inject.Provider clientProvider;
    public final javax.inject.Provider sessionProvider;
    public final javax.inject.Provider serviceProvider;
    public final javax.inject.Provider workspaceProvider;
    public final javax.inject.Provider userProvider;
    /**
     * Selects the branch in get(); every value other than 0 goes to the TempMessagesViewModel
     * case.
     */
    public final int switchIndex;

    public SwitchingProvider(dagger.internal.Factory connectionProvider, javax.inject.Provider clientProvider, javax.inject.Provider sessionProvider, javax.inject.Provider serviceProvider, javax.inject.Provider workspaceProvider, dagger.internal.Factory userProvider, int switchIndex) {
        this.switchIndex = switchIndex;
        this.connectionProvider = connectionProvider;
        this.clientProvider = clientProvider;
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
        this.workspaceProvider = workspaceProvider;
        this.userProvider = userProvider;
    }

    /**
     * Casts each provider's result to the type the chosen branch expects, so providers wired for
     * the other index make get() fail with ClassCastException.
     */
    @Override
    public final Object get() {
        switch (this.switchIndex) {
            case 0:{
                // The use case is constructed first and its contextProvider field is assigned
                // afterwards from userProvider, so the object is complete only when get() returns
                // it.
                Object result = (new GetCakeTokenUseCase((WorkspacePreferences) this.connectionProvider.get(), (CakeApi) this.clientProvider.get(), (WorkspaceRepository) this.sessionProvider.get(), (CredentialsRepository) this.serviceProvider.get(), (RefreshTokenUseCase) this.workspaceProvider.get()));
                ((UseCase) result).contextProvider = (ContextProvider) this.userProvider.get();
                return result;
            }
            default:{
                return new TempMessagesViewModel((DraftMessageManager) this.connectionProvider.get(), (ScheduledMessageManager) this.clientProvider.get(), (UploadFileManager) this.sessionProvider.get(), (ChannelsRepository) this.serviceProvider.get(), (WorkspaceRepository) this.workspaceProvider.get(), (WorkspacePreferences) this.userProvider.get());
            }
        }
    }
}
