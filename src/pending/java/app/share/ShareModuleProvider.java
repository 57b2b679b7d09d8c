/*
 * On each get(), draws one instance from each of the six providers in field order and passes them
 * by position to a new ShareViewModel. Nothing is cached, so every call yields a separate view
 * model; whether the dependencies inside are shared depends on the providers.
 */
package app.share;

import app.di.providers2.FileUploadingService;
import app.publishing.MessagePublishingService;
import app.upload.DataSource;
import app.upload.UploadManager;
import app.workspace.WorkspacePreferences;
import app.workspace.WorkspaceSwitchUseCase;

import no.a_2;

import un.d_2;

// Injection factory that builds a ShareViewModel from its six providers.
public final class ShareModuleProvider implements d_2 {
    public final a_2<DataSource> dataSourceProvider;
    public final a_2<WorkspacePreferences> shareViewModelProvider;
    public final a_2<WorkspaceSwitchUseCase> accountProvider;
    public final a_2<MessagePublishingService> analyticsProvider;
    public final a_2<FileUploadingService> preferencesProvider;
    public final a_2<UploadManager> uploadProvider;

    /**
     * The second parameter arrives as un.b_2 but is stored in an a_2 field, so it is read through
     * the same get() as the rest.
     */
    public ShareModuleProvider(
            a_2 dataSourceProvider,
            un.b_2 shareViewModelProvider,
            a_2 accountProvider,
            a_2 analyticsProvider,
            a_2 preferencesProvider,
            a_2 uploadProvider
    ) {
        this.dataSourceProvider = dataSourceProvider;
        this.shareViewModelProvider = shareViewModelProvider;
        this.accountProvider = accountProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.uploadProvider = uploadProvider;
    }

    @Override
    public final Object get() {
        DataSource dataSource = this.dataSourceProvider.get();
        // shareViewModelProvider supplies the WorkspacePreferences; like analyticsProvider and
        // preferencesProvider, its field name does not match its type, so go by the generic types
        // when editing.
        WorkspacePreferences preferences = this.shareViewModelProvider.get();
        WorkspaceSwitchUseCase account = this.accountProvider.get();
        MessagePublishingService analytics = this.analyticsProvider.get();
        FileUploadingService fileUploadingService = this.preferencesProvider.get();
        UploadManager uploadManager = this.uploadProvider.get();
        // Argument order must match ShareViewModel's constructor, which is why the locals are read
        // in this exact sequence.
        return new ShareViewModel(dataSource, preferences, account, analytics, fileUploadingService, uploadManager);
    }
}
