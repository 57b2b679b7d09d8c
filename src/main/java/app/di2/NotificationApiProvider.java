package app.di2;

import app.database.dao.BlockDao;
import app.files.api.FilesApi;
import app.conversation.ClearDraftUseCase;
import app.usecase.CoroutineContexts;
import usecase.CoroutineContextsFactory;
import app.usecase.UseCase;

/**
 * kind, fixed by the constructor, picks between the FilesApi binding and the ClearDraftUseCase
 * binding, and decides how dependency is cast.
 */
public final class NotificationApiProvider implements un.d_2 {
    public final int kind;
    public final no.a_2 provider;
    public final Object dependency;

    /**
     * Kind 1: dependency is the CoroutineContextsFactory singleton, later cast to no.a_2.
     */
    public NotificationApiProvider(no.a_2 provider) {
        CoroutineContextsFactory dispatcherFactory = CoroutineContextsFactory.InstanceHolder.INSTANCE;
        this.kind = 1;
        this.provider = provider;
        this.dependency = dispatcherFactory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApiClientFactory apiClientFactory = (ApiClientFactory) this.dependency;
                mr.d0_2 retrofit = (mr.d0_2) this.provider.get();
                apiClientFactory.getClass();
                cp.k_2.f("retrofit", retrofit);
                Object create = retrofit.b(FilesApi.class);
                cp.k_2.e("create(...)", create);
                return (FilesApi) create;
            default:
                BlockDao blockDao = (BlockDao) this.provider.get();
                UseCase clearDraftUseCase = new ClearDraftUseCase(blockDao);
                // Set before the use case leaves get(), so callers always receive it with its
                // dispatcher.
                clearDraftUseCase.dispatcher = (CoroutineContexts) ((no.a_2) this.dependency).get();
                return clearDraftUseCase;
        }
    }

    public NotificationApiProvider(ApiClientFactory apiClientFactory, no.a_2 provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
