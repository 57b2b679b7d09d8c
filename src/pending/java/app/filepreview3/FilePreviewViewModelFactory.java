/*
 * Builds a FilePreviewViewModel on each get call from ten dependencies held in ten provider
 * fields. get reads every field once, in declaration order, and passes the results to the view
 * model constructor in that same order. The field order, the get order and the constructor's
 * parameter order must therefore stay aligned when a dependency is added or removed. The factory
 * keeps nothing but the providers, and each get returns a new view model.
 */
package app.filepreview3;

import app.auth.TokenRefreshInterceptor;
import app.conversation.files.UploadFileUseCase;
import app.di.modules.FilePreviewGateway;
import app.richtext2.ClipboardHelper;
import app.saveditems.SavedItemsRepository;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import com.alrilia.feature.workspace.WorkspaceRepository;

import emoji.EmojiRepository;

public final class FilePreviewViewModelFactory implements un.d_2 {
    public final no.a_2<FilePreviewGateway> gatewayProvider;
    public final no.a_2<SavedItemsRepository> savedItemsRepositoryProvider;
    public final no.a_2<WorkspaceRepository> workspaceProvider;
    public final no.a_2<EmojiRepository> emojiRepositoryProvider;
    public final no.a_2<MessagesRepository> repositoryProvider;
    public final no.a_2<UploadFileUseCase> uploadFileUseCaseProvider;
    public final no.a_2<ClipboardHelper> clipboardHelperProvider;
    public final no.a_2<WorkspacePreferences> workspacePreferencesProvider;
    public final no.a_2<TokenRefreshInterceptor> tokenRefreshInterceptorProvider;
    public final no.a_2<mp.a0_2> dispatcherProvider;

    /**
     * Every parameter except the eighth is a raw no.a_2, so passing two providers in swapped order
     * compiles; the mistake only surfaces as a ClassCastException when get casts the result. The
     * eighth is declared as un.b_2, so it must be assignable to the field's type.
     */
    public FilePreviewViewModelFactory(no.a_2 gatewayProvider, no.a_2 savedItemsRepositoryProvider, no.a_2 workspaceProvider, no.a_2 emojiRepositoryProvider, no.a_2 repositoryProvider, no.a_2 uploadFileUseCaseProvider, no.a_2 clipboardHelperProvider, un.b_2 workspacePreferencesProvider, no.a_2 tokenRefreshInterceptorProvider, no.a_2 dispatcherProvider) {
        this.gatewayProvider = gatewayProvider;
        this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
        this.workspaceProvider = workspaceProvider;
        this.emojiRepositoryProvider = emojiRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.uploadFileUseCaseProvider = uploadFileUseCaseProvider;
        this.clipboardHelperProvider = clipboardHelperProvider;
        this.workspacePreferencesProvider = workspacePreferencesProvider;
        this.tokenRefreshInterceptorProvider = tokenRefreshInterceptorProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Each call reads every provider again rather than caching, so whatever each provider returns
     * on that call goes into the new view model.
     */
    @Override
    public final Object get() {
        FilePreviewGateway filePreviewGateway = this.gatewayProvider.get();
        SavedItemsRepository savedItemsRepository = this.savedItemsRepositoryProvider.get();
        WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
        EmojiRepository emojiRepository = this.emojiRepositoryProvider.get();
        MessagesRepository messagesRepository = this.repositoryProvider.get();
        UploadFileUseCase uploadFileUseCase = this.uploadFileUseCaseProvider.get();
        ClipboardHelper clipboardHelper = this.clipboardHelperProvider.get();
        WorkspacePreferences workspacePreferences = this.workspacePreferencesProvider.get();
        TokenRefreshInterceptor tokenRefreshInterceptor = this.tokenRefreshInterceptorProvider.get();
        mp.a0_2 dispatcher = this.dispatcherProvider.get();
        return new FilePreviewViewModel(filePreviewGateway, savedItemsRepository, workspaceRepository, emojiRepository, messagesRepository, uploadFileUseCase, clipboardHelper, workspacePreferences, tokenRefreshInterceptor, dispatcher);
    }
}
