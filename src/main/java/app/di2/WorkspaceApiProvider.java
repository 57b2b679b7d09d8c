package app.di2;

import com.alrilia.feature.workspace.WorkspaceRepository;

import drawer.WorkspaceDrawerAdapter;
import emoji.EmojiRepository;
import app.conversation.MessagesApi;

/**
 * The constructor sets kind: 0 yields MessagesApi from the retrofit, and any other kind builds a
 * WorkspaceDrawerAdapter.
 */
public final class WorkspaceApiProvider implements un.d_2 {
    public final int kind;
    public final no.a_2 provider;
    public final Object dependency;

    /**
     * Kind 1: provider gives the WorkspaceRepository and provider2 the EmojiRepository; swapping
     * them fails with ClassCastException in get().
     */
    public WorkspaceApiProvider(no.a_2 provider, no.a_2 provider2) {
        this.kind = 1;
        this.provider = provider;
        this.dependency = provider2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApiClientFactory apiClientFactory = (ApiClientFactory) this.dependency;
                mr.d0_2 retrofit = (mr.d0_2) this.provider.get();
                apiClientFactory.getClass();
                cp.k_2.f("retrofit", retrofit);
                Object create = retrofit.b(MessagesApi.class);
                cp.k_2.e("create(...)", create);
                return (MessagesApi) create;
            default:
                return new WorkspaceDrawerAdapter((WorkspaceRepository) this.provider.get(), (EmojiRepository) ((no.a_2) this.dependency).get());
        }
    }

    public WorkspaceApiProvider(ApiClientFactory apiClientFactory, no.a_2 provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
