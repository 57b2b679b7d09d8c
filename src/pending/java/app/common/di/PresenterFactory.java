/*
 * Wraps the PlayerFactory taken from the injected provider in a new PlaybackController. Each get()
 * asks the provider again and returns a separate controller.
 */
package app.common.di;

import no.Provider;

import un.Factory;

public final class PresenterFactory implements Factory {
    public final Provider<PlayerFactory> delegateProvider;

    public PresenterFactory(Provider<PlayerFactory> provider) {
        this.delegateProvider = provider;
    }

    @Override
    public final Object get() {
        PlayerFactory playerFactory = this.delegateProvider.get();
        return new PlaybackController(playerFactory);
    }
}
