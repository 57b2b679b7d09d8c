/*
 * Dagger factory that builds a new object on every get(), choosing the type from index: 0 gives
 * PushTokenStore, 1 gives CallEventsReceiver, and any other value gives NotificationRepository.
 * Each constructor takes provider.get() cast to the type it expects, so the provider must match
 * the index or the cast fails.
 */
package app.ui.common2;

import android.content.Context;

import app.notifications.NotificationDao;
import app.notifications.NotificationRepository;
import app.ui.navigation.CallEventsReceiver;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceProvider implements dagger.internal.Factory {
    public final int index;
    public final javax.inject.Provider provider;

    public ServiceProvider(javax.inject.Provider provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int index = this.index;
        javax.inject.Provider provider = this.provider;
        switch (index) {
            case 0:
                return new PushTokenStore((Context) provider.get());
            case 1:
                return new CallEventsReceiver((CoroutineScope) provider.get());
            default:
                return new NotificationRepository((NotificationDao) provider.get());
        }
    }
}
