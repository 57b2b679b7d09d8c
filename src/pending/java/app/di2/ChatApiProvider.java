/*
 * Builds one of two objects depending on which constructor was used. The ApiClientFactory
 * constructor sets kind 0, where get() asks the Retrofit instance from the provider for a
 * WorkspaceUserApi implementation. The other constructor sets kind 1, where get() makes a new
 * MediaProvider from the Context and the MediaCompressor supplied by two providers. The provider
 * and dependency fields change meaning with kind.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import android.content.Context;

import app.di.providers2.MediaCompressor;
import media.MediaProvider;
import members.WorkspaceUserApi;

public final class ChatApiProvider implements Factory {
    public final int kind;
    public final Provider provider;
    public final Object dependency;

    /**
     * Kind 1: the application provider is used as the Context source, and the compressor provider
     * is stored as the dependency.
     */
    public ChatApiProvider(AndroidApplicationProvider applicationProvider, Provider compressorProvider) {
        this.kind = 1;
        this.provider = applicationProvider;
        this.dependency = compressorProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApiClientFactory apiClientFactory = (ApiClientFactory) this.dependency;
                Retrofit retrofit = (Retrofit) this.provider.get();
                apiClientFactory.getClass();
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object create = retrofit.create(WorkspaceUserApi.class);
                // Guards the result of retrofit.create, which Kotlin treats as possibly null,
                // before the cast.
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                return (WorkspaceUserApi) create;
            default:
                // Both providers are queried again on every call, and a new MediaProvider is built
                // each time.
                return new MediaProvider((Context) this.provider.get(), (MediaCompressor) ((Provider) this.dependency).get());
        }
    }

    /**
     * Kind 0: the factory becomes the dependency and the provider must supply a Retrofit instance.
     */
    public ChatApiProvider(ApiClientFactory apiClientFactory, Provider provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
