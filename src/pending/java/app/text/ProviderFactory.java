/*
 * Builds one of six dependencies on each get() call, chosen by kind, from up to four injected
 * sources read at build time. Kinds 0 to 4 take four co.a_2 sources and call get() on every one of
 * them each time, and each of these branches constructs a new object. Kind 5, set by the second
 * constructor, holds a RetrofitProvider instance in fourthDependency and reads the other three
 * sources to build a TokenRefreshInterceptor.
 */
package app.text;

import app.auth4.AuthApi;
import app.auth4.TokenRefreshInterceptor;
import app.richtext.BlockTextMapper;
import app.channel.data.ChannelsRepository;
import credentials.CredentialsRepository;
import app.home.OpenDirectChannelWithUserUseCase;
import app.callback.EmojisRepository;
import app.share.providers.FileRepository;
import app.workspace.factories.MentionsRepository;
import app.db.migrations.RetrofitProvider;
import reactions.ReactionsRepository;
import app.events.usecase.UpdateReactionsUseCase;
import app.drafts.UploadFileManager;
import app.files.usecase.CreateUploadJobTask;
import app.files.usecase.DeleteFileUseCase;
import app.files.usecase.UploadFileLoader;
import app.usecase.ContextProvider;
import users.UsersRepository;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.workspace.WorkspaceRepository;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderFactory implements dn.d_2 {
    public final int kind;
    /**
     * Typed as Object because it holds a co.a_2 for kinds 0 to 4 but the RetrofitProvider itself
     * for kind 5.
     */
    public final Object fourthDependency;
    public final co.a_2 firstProvider;
    public final co.a_2 secondProvider;
    public final co.a_2 thirdProvider;

    /**
     * Meant for kinds 0 to 4; provider4 must be a co.a_2 because get() casts it back to one.
     */
    public ProviderFactory(co.a_2 provider, co.a_2 provider2, co.a_2 provider3, co.a_2 provider4, int kind) {
        this.kind = kind;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthDependency = provider4;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new MessageTextFormatter((WorkspacePreferences) this.firstProvider.get(), (MentionsRepository) this.secondProvider.get(), (EmojisRepository) this.thirdProvider.get(), (BlockTextMapper) ((co.a_2) this.fourthDependency).get());
            case 1:
                UpdateReactionsUseCase updateReactionsUseCase = new UpdateReactionsUseCase((ReactionsRepository) this.firstProvider.get(), (EmojisRepository) this.secondProvider.get(), (WorkspacePreferences) this.thirdProvider.get());
                // The context provider is not a constructor argument, so it is assigned on the
                // field before the use case is returned.
                updateReactionsUseCase.contextProvider = (ContextProvider) ((co.a_2) this.fourthDependency).get();
                return updateReactionsUseCase;
            case 2:
                WorkspacePreferences workspaceContext = (WorkspacePreferences) this.firstProvider.get();
                OpenDirectChannelWithUserUseCase openDirectChannelWithUserUseCase = new OpenDirectChannelWithUserUseCase((ChannelsRepository) this.secondProvider.get(), workspaceContext, (WorkspaceRepository) this.thirdProvider.get());
                // Same post-construction assignment of contextProvider as in kind 1.
                openDirectChannelWithUserUseCase.contextProvider = (ContextProvider) ((co.a_2) this.fourthDependency).get();
                return openDirectChannelWithUserUseCase;
            case 3:
                return new UploadFileManager((UploadFileLoader) this.firstProvider.get(), (CreateUploadJobTask) this.secondProvider.get(), (DeleteFileUseCase) this.thirdProvider.get(), (FileRepository) ((co.a_2) this.fourthDependency).get());
            case 4:
                return new NewMessageViewModel((UsersRepository) this.firstProvider.get(), (ChannelsRepository) this.secondProvider.get(), (WorkspacePreferences) this.thirdProvider.get(), (OpenDirectChannelWithUserUseCase) ((co.a_2) this.fourthDependency).get());
            // Any kind other than 0 to 4 lands here, and fourthDependency is cast to
            // RetrofitProvider rather than used as a source.
            default:
                RetrofitProvider retrofitProvider = (RetrofitProvider) this.fourthDependency;
                co.a_2 provider = this.firstProvider;
                CredentialsRepository credentialsRepository = (CredentialsRepository) provider.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) this.secondProvider.get();
                AuthApi authApi = (AuthApi) this.thirdProvider.get();
                // getClass() makes a null RetrofitProvider fail first; the three checks then
                // reject null values from the sources, each under its own parameter name.
                retrofitProvider.getClass();
                Intrinsics.checkNotNullParameter(credentialsRepository, "credentialsRepository");
                Intrinsics.checkNotNullParameter(workspacePreferences, "workspaceContext");
                Intrinsics.checkNotNullParameter(authApi, "authApi");
                // Constructor order differs from the reads above: authApi first, then credentials,
                // then workspace preferences.
                return new TokenRefreshInterceptor(authApi, credentialsRepository, workspacePreferences);
        }
    }

    /**
     * Fixes kind at 5 and stores the RetrofitProvider directly instead of a source for it.
     */
    public ProviderFactory(RetrofitProvider retrofitProvider, co.a_2 provider, co.a_2 provider2, co.a_2 provider3) {
        this.kind = 5;
        this.fourthDependency = retrofitProvider;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }
}
