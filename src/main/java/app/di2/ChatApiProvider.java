package app.di2;

import android.content.Context;

import app.di.providers2.MediaCompressor;
import media.MediaProvider;
import members.WorkspaceUserApi;

/**
 * Two bindings share this class; kind, fixed by the constructor used, picks what get() builds and
 * how provider and dependency are cast.
 */
public final class ChatApiProvider implements un.d_2 {
    public final int kind;
    public final no.a_2 provider;
    public final Object dependency;

    /**
     * Kind 1: provider supplies the Context, and dependency is the provider of the
     * MediaCompressor.
     */
    public ChatApiProvider(AndroidApplicationProvider applicationProvider, no.a_2 compressorProvider) {
        this.kind = 1;
        this.provider = applicationProvider;
        this.dependency = compressorProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApiClientFactory apiClientFactory = (ApiClientFactory) this.dependency;
                mr.d0_2 retrofit = (mr.d0_2) this.provider.get();
                apiClientFactory.getClass();
                cp.k_2.f("retrofit", retrofit);
                Object create = retrofit.b(WorkspaceUserApi.class);
                cp.k_2.e("create(...)", create);
                return (WorkspaceUserApi) create;
            default:
                return new MediaProvider((Context) this.provider.get(), (MediaCompressor) ((no.a_2) this.dependency).get());
        }
    }

    /**
     * Kind 0: dependency is the factory and provider yields the retrofit.
     */
    public ChatApiProvider(ApiClientFactory apiClientFactory, no.a_2 provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
