/*
 * Serves two Dagger bindings from one Factory. The constructor that runs fixes kind, and get()
 * casts provider and dependency to match it. get() keeps no state between calls: each call asks
 * its providers again before building the result.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.auth.TokenRefreshInterceptor;
import conversation.text.spans.SpannableBlockConverter;
import app.workspace.WorkspacePreferences;
import theme.ColorScheme;

/**
 * Kind 0 builds through ApiClientFactory with the token refresh interceptor; kind 1 builds a
 * SpannableBlockConverter from two providers.
 */
public final class AuthenticatedApiProvider implements Factory {
    public final int kind;
    public final Provider provider;
    /**
     * Holds an ApiClientFactory under kind 0 and a Provider of ColorScheme under kind 1, which is
     * why it is typed Object.
     */
    public final Object dependency;

    public AuthenticatedApiProvider(Provider provider, Provider provider2) {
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
                // getClass() only makes a null factory fail with NullPointerException before any
                // work is done.
                apiClientFactory.getClass();
                // Throws if the provider hands back a null interceptor, so createRetrofit never
                // receives null on this path.
                Intrinsics.checkNotNullParameter(tokenRefreshInterceptor, "authInterceptor");
                // Same call as ModuleApiProvider, but with the interceptor instead of null; both
                // pass true.
                return apiClientFactory.createRetrofit(tokenRefreshInterceptor, true);
            default:
                // Argument order matters: provider must yield WorkspacePreferences and dependency
                // a ColorScheme. A new converter is built on each call.
                return new SpannableBlockConverter((WorkspacePreferences) this.provider.get(), (ColorScheme) ((Provider) this.dependency).get());
        }
    }

    /**
     * Kind 0: dependency is the factory and provider yields the TokenRefreshInterceptor.
     */
    public AuthenticatedApiProvider(ApiClientFactory apiClientFactory, Provider provider) {
        this.kind = 0;
        this.dependency = apiClientFactory;
        this.provider = provider;
    }
}
