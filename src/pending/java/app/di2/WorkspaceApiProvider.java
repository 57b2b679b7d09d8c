/*
 * Serves two Dagger bindings from one Factory, with provider and dependency cast differently per
 * kind. Only final fields set once by a constructor are kept. Each get() asks its providers again,
 * so results reflect whatever they supply at that moment.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import com.alrilia.feature.workspace.WorkspaceRepository;

import drawer.WorkspaceDrawerAdapter;
import emoji.EmojiRepository;
import app.conversation.MessagesApi;

/**
 * The constructor sets kind: 0 yields MessagesApi from the retrofit, and any other kind builds a
 * WorkspaceDrawerAdapter.
 */
public final class WorkspaceApiProvider implements Factory {
    public final int kind;
    public final Provider provider;
    /**
     * An ApiClientFactory under kind 0 and a Provider of EmojiRepository under kind 1, hence typed
     * Object.
     */
    public final Object dependency;

    /**
     * Kind 1: provider gives the WorkspaceRepository and provider2 the EmojiRepository; swapping
     * them fails with ClassCastException in get().
     */
    public WorkspaceApiProvider(Provider provider, Provider provider2) {
        this.kind = 1;
        this.provider = provider;
        this.dependency = provider2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApiClientFactory apiClientFactory = (ApiClientFactory) this.dependency;
                Retrofit retrofit = (Retrofit) this.provider.get();
                // Only makes a null factory fail fast with NullPointerException; the factory is
                // otherwise unused here.
                apiClientFactory.getClass();
                // Throws if the provider yields a null retrofit, before create is attempted.
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object create = retrofit.create(MessagesApi.class);
                // Guards the create result so a null never reaches callers as MessagesApi.
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                return (MessagesApi) create;
            default:
                // A new WorkspaceDrawerAdapter is built on each call from freshly fetched
                // repositories.
                return new WorkspaceDrawerAdapter((WorkspaceRepository) this.provider.get(), (EmojiRepository) ((Provider) this.dependency).get());
        }
    }

    /**
     * Kind 0: dependency is the factory and provider yields the retrofit.
     */
    public WorkspaceApiProvider(ApiClientFactory apiClientFactory, Provider provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
