/*
 * A Dagger Factory that builds one of five objects from three injected providers, with the type
 * set at construction choosing which. Types 0 to 2 build a use case from the first two providers
 * and then set its contextProvider from the third. Type 3 builds a JumpToViewModel, passing the
 * providers' values in reverse order. Any other type returns the second provider's AudioSwitch,
 * or, when that is null, sets up the first provider's object for the third provider's output type
 * and returns it. Every get() call asks the providers again, and nothing is cached here.
 */
package app.ui2;

import android.media.AudioAttributes;

import app.audio.AudioSwitch;
import app.audio.AudioSwitchConfig;
import app.audio.output.AudioOutputType;
import app.auth4.AuthService;
import app.channel.SetChannelHiddenUseCase;
import app.channel.data.ChannelsRepository;
import app.conversation.messages.LoadFromMessageUseCase;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.jumpto.handlers.JumpToViewModel;
import app.socket.WebSocketService;
import app.workspace.WorkspacePreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import search2.PreviewMessagesRepository;
import users.UsersRepository;

public final class ProviderFactory implements Factory {
    // Selects which object get() builds from the three providers.
    public final int type;
    /**
     * The meaning and required type of each provider depends on type, and each value is cast
     * without checks.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    @Override
    public final Object get() {
        int n = type;
        Provider third = thirdProvider;
        Provider second = secondProvider;
        Provider first = firstProvider;

        switch (n) {
            case 0: {
                AuthService authService = (AuthService) first.get();
                WebSocketService webSocketService = (WebSocketService) second.get();
                UseCase useCase = new CreateWorkspaceNameUseCase(authService, webSocketService);
                // contextProvider is assigned only after construction, so the use case is
                // incomplete until this line runs.
                useCase.contextProvider = (ContextProvider) third.get();
                return useCase;
            }
            case 1: {
                ChannelsRepository repo = (ChannelsRepository) first.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) second.get();
                UseCase useCase = new SetChannelHiddenUseCase(repo, workspacePreferences);
                useCase.contextProvider = (ContextProvider) third.get();
                return useCase;
            }
            case 2: {
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) first.get();
                PreviewMessagesRepository previewMessagesRepository = (PreviewMessagesRepository) second.get();
                UseCase useCase = new LoadFromMessageUseCase(workspacePreferences, previewMessagesRepository);
                useCase.contextProvider = (ContextProvider) third.get();
                return useCase;
            }
            case 3: {
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) first.get();
                UsersRepository usersRepository = (UsersRepository) second.get();
                ChannelsRepository channelsRepository = (ChannelsRepository) third.get();
                // The constructor takes the values in the order third, second, first.
                return new JumpToViewModel(channelsRepository, usersRepository, workspacePreferences);
            }
            default: {
                AudioSwitch audioSwitch = (AudioSwitch) second.get();
                // The output type is fetched even when an AudioSwitch already exists.
                AudioOutputType audioOutputType = (AudioOutputType) third.get();
                // A non-null AudioSwitch is returned unchanged, and the first provider is never
                // asked.
                if (audioSwitch == null) {
                    // Configure a fresh instance for the requested output type.
                    Object config = first.get();
                    AudioSwitchConfig audioSwitchConfig = (AudioSwitchConfig) config;
                    // Stream type, content type and usage are copied from the output type and its
                    // AudioAttributes.
                    audioSwitchConfig.streamType = audioOutputType.streamType;
                    AudioAttributes audioAttributesMatchingOutputType = audioOutputType.attributes;
                    audioSwitchConfig.contentType = audioAttributesMatchingOutputType.getContentType();
                    audioSwitchConfig.usage = audioAttributesMatchingOutputType.getUsage();
                    int flags = audioOutputType.flags;
                    // The configured object is itself returned as the AudioSwitch, so the first
                    // provider must supply an object that is both an AudioSwitchConfig and an
                    // AudioSwitch, or this cast throws.
                    audioSwitch = (AudioSwitch) config;
                }
                return audioSwitch;
            }
        }
    }

    /**
     * Providers come first and the type last in the parameter list.
     */
    public ProviderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int n) {
        this.type = n;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

}
