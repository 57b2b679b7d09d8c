package app.di2;

import app.auth.TokenRefreshInterceptor;
import conversation.text.spans.SpannableBlockConverter;
import app.workspace.WorkspacePreferences;
import theme.ColorScheme;

/**
 * Kind 0 builds through ApiClientFactory with the token refresh interceptor; kind 1 builds a
 * SpannableBlockConverter from two providers.
 */
public final class AuthenticatedApiProvider implements un.d_2 {
    public final int kind;
    public final no.a_2 provider;
    public final Object dependency;

    public AuthenticatedApiProvider(no.a_2 provider, no.a_2 provider2) {
        this.kind = 1;
        this.provider = provider;
        this.dependency = provider2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApiClientFactory apiClientFactory = (ApiClientFactory) this.dependency;
                TokenRefreshInterceptor tokenRefreshInterceptor = (TokenRefreshInterceptor) this.provider.get();
                apiClientFactory.getClass();
                cp.k_2.f("authInterceptor", tokenRefreshInterceptor);
                // Same call as ModuleApiProvider, but with the interceptor instead of null; both
                // pass true.
                return apiClientFactory.createRetrofit(tokenRefreshInterceptor, true);
            default:
                return new SpannableBlockConverter((WorkspacePreferences) this.provider.get(), (ColorScheme) ((no.a_2) this.dependency).get());
        }
    }

    public AuthenticatedApiProvider(ApiClientFactory apiClientFactory, no.a_2 provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
