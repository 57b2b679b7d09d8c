package app.ui.common2;

import android.content.Context;

import app.notifications.NotificationDao;
import app.notifications.NotificationRepository;
import app.ui.navigation.CallEventsReceiver;

import mp.d0_2;

/**
 * Builds a new instance on every get(), with index choosing the type. The provider's value must
 * match the cast in that case. Any index other than 0 or 1 yields a NotificationRepository.
 */
public final class ServiceProvider implements un.d_2 {
    public final int index;
    public final no.a_2 provider;

    public ServiceProvider(no.a_2 provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int index = this.index;
        no.a_2 provider = this.provider;
        switch (index) {
            case 0:
                return new PushTokenStore((Context) provider.get());
            case 1:
                return new CallEventsReceiver((d0_2) provider.get());
            default:
                return new NotificationRepository((NotificationDao) provider.get());
        }
    }
}
