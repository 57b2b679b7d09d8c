/*
 * Builds one of five objects, chosen by the index fixed at construction, and feeds it the results
 * of the two providers. Each get call creates a new instance. The three use cases take one
 * dependency through their constructor and are then given the second provider's value as
 * contextProvider. The view model and the upload processor take both values as constructor
 * arguments.
 */
package app.audio3;

import app.channel.data.ChannelsRepository;
import app.events.usecase.UpdateChannelNotificationSettingsUseCase;
import app.gifs2.GifsViewModel;
import app.gifs3.GifsRepository;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.upload.MediaCompressor;
import app.upload.UploadProcessor;
import app.workspace.WorkspacePreferences;

import ui.FileDao;

import users.GetUserDetailsUseCase;
import users.UsersRepository;

public final class ChannelFactory implements dn.d_2 {
    public final co.a_2 firstProvider;
    public final co.a_2 secondProvider;
    /**
     * Selects the branch in get. Values 0 to 3 each have their own case, and any other value
     * builds GetUserDetailsUseCase.
     */
    public final int index;

    public ChannelFactory(co.a_2 first, co.a_2 second, int index) {
        this.index = index;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // Each provider's result is cast to the type the branch expects, so providers
                // paired with the wrong index fail here with ClassCastException.
                UseCase updateLocalAudioFileUseCase = new UpdateLocalAudioFileUseCase((FileDao) this.firstProvider.get());
                // contextProvider is assigned after construction, so the use case is returned only
                // once it holds both of its dependencies.
                updateLocalAudioFileUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return updateLocalAudioFileUseCase;
            case 1:
                return new GifsViewModel((GifsRepository) this.firstProvider.get(), (WorkspacePreferences) this.secondProvider.get());
            case 2:
                UseCase updateChannelNotificationSettingsUseCase = new UpdateChannelNotificationSettingsUseCase((ChannelsRepository) this.firstProvider.get());
                updateChannelNotificationSettingsUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return updateChannelNotificationSettingsUseCase;
            case 3:
                return new UploadProcessor((WorkspacePreferences) this.firstProvider.get(), (MediaCompressor) this.secondProvider.get());
            default:
                UseCase getUserDetailsUseCase = new GetUserDetailsUseCase((UsersRepository) this.firstProvider.get());
                getUserDetailsUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return getUserDetailsUseCase;
        }
    }
}
