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

/**
 * Each get() builds a new object chosen by switchIndex. The providers hold different types per
 * case, so their order must match the constructor arguments used below.
 */
public final class SwitchingProvider implements dn.d_2 {
    public final co.a_2 connectionProvider;
    public final co.a_2 clientProvider;
    public final co.a_2 sessionProvider;
    public final co.a_2 serviceProvider;
    public final co.a_2 workspaceProvider;
    public final co.a_2 userProvider;
    public final int switchIndex;

    public SwitchingProvider(dn.d_2 connectionProvider, co.a_2 clientProvider, co.a_2 sessionProvider, co.a_2 serviceProvider, co.a_2 workspaceProvider, dn.d_2 userProvider, int switchIndex) {
        this.switchIndex = switchIndex;
        this.connectionProvider = connectionProvider;
        this.clientProvider = clientProvider;
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
        this.workspaceProvider = workspaceProvider;
        this.userProvider = userProvider;
    }

    @Override
    public final Object get() {
        switch (this.switchIndex) {
            case 0:{
                Object result = (new GetCakeTokenUseCase((WorkspacePreferences) this.connectionProvider.get(), (CakeApi) this.clientProvider.get(), (WorkspaceRepository) this.sessionProvider.get(), (CredentialsRepository) this.serviceProvider.get(), (RefreshTokenUseCase) this.workspaceProvider.get()));
                ((UseCase) result).contextProvider = (ContextProvider) this.userProvider.get();
                return result;
            }
            // Any index other than 0 builds TempMessagesViewModel.
            default:{
                Object result = (new TempMessagesViewModel((DraftMessageManager) this.connectionProvider.get(), (ScheduledMessageManager) this.clientProvider.get(), (UploadFileManager) this.sessionProvider.get(), (ChannelsRepository) this.serviceProvider.get(), (WorkspaceRepository) this.workspaceProvider.get(), (WorkspacePreferences) this.userProvider.get()));
                return result;
            }
        }
    }
}
