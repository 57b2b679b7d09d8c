/*
 * Produces one of two objects depending on which constructor was used. The ApiClientFactory
 * constructor sets kind 0, where get() asks the Retrofit instance from the provider for a FilesApi
 * implementation. The single-argument constructor sets kind 1, where get() wraps the BlockDao from
 * the provider in a new ClearDraftUseCase and gives it a dispatcher. The dependency field holds
 * the ApiClientFactory in kind 0 and the EditorFactoryHolder singleton in kind 1. Each branch
 * casts the fields to the types it expects.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import app.database.dao.BlockDao;
import app.files.api.FilesApi;
import app.conversation.ClearDraftUseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

public final class NotificationApiProvider implements Factory {
    public final int kind;
    public final Provider provider;
    public final Object dependency;

    /**
     * Kind 1: dependency is the EditorFactoryHolder singleton, later cast to Provider.
     */
    public NotificationApiProvider(Provider provider) {
        EditorFactoryHolder dispatcherFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.kind = 1;
        this.provider = provider;
        this.dependency = dispatcherFactory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApiClientFactory apiClientFactory = (ApiClientFactory) this.dependency;
                Retrofit retrofit = (Retrofit) this.provider.get();
                apiClientFactory.getClass();
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object create = retrofit.create(FilesApi.class);
                // Guards the result of retrofit.create, which Kotlin treats as possibly null,
                // before it is cast to FilesApi.
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                return (FilesApi) create;
            default:
                BlockDao blockDao = (BlockDao) this.provider.get();
                UseCase clearDraftUseCase = new ClearDraftUseCase(blockDao);
                // The CoroutineContexts are assigned after construction, so the use case holds
                // none until this line runs.
                clearDraftUseCase.dispatcher = (CoroutineContexts) ((Provider) this.dependency).get();
                return clearDraftUseCase;
        }
    }

    /**
     * Kind 0: the factory is kept for a null check, and the provider must supply a Retrofit
     * instance.
     */
    public NotificationApiProvider(ApiClientFactory apiClientFactory, Provider provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
