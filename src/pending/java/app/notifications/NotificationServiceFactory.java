/*
 * Supplies, through the Dagger Factory interface, a newly built settings view model, share view
 * model or thread repository, each assembled from seven injected providers. The constructor fixes
 * the kind of object and the seven providers that feed it. get() then pulls one value from each
 * provider and passes them by position to the chosen constructor. Because no field changes after
 * construction, one factory instance always builds the same kind of object.
 */
package app.notifications;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

import app.callback.EmojisRepository;
import app.channel.data.ChannelsRepository;
import app.di2.MessagePublishingService;
import app.messages.MessageRepository;
import app.messages.MessageStore;
import app.messages.api.MessagesApi;
import app.messages2.MessageApi;
import app.threads.ThreadsRepository2;
import app.di.providers2.FileUploadingService;
import app.workspace.ActiveWorkspaceStore;
import app.workspace.WorkspacePreferences;
import share.flow.ShareViewModel;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.SnoozeNotificationsUseCase;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

import ui.MessagesDao;
import ui.UsersDao;
import ui.WorkspaceDao;

/**
 * Provider that builds one of three objects, chosen by switchId. Every call constructs a new
 * instance; whether its dependencies are shared is up to the providers.
 */
public final class NotificationServiceFactory implements Factory {
    /**
     * Read only in get(). Any value other than 0 or 1, negatives included, takes the default
     * branch, so an id of 2 or -1 builds ThreadsRepository2.
     */
    public final int switchId;
    /**
     * Each provider's get() runs once per build, from dependency1 to dependency7, because Java
     * evaluates constructor arguments left to right.
     */
    public final Provider dependency1;
    public final Provider dependency2;
    public final Provider dependency3;
    public final Provider dependency4;
    public final Provider dependency5;
    public final Provider dependency6;
    public final Provider dependency7;

    /**
     * switchId comes last, after the providers. The constructor only stores references and calls
     * no provider, so values are fetched anew on each get().
     */
    public NotificationServiceFactory(Provider dependency1, Provider dependency2, Provider dependency3, Provider dependency4, Provider dependency5, Provider dependency6, Provider dependency7, int switchId) {
        this.switchId = switchId;
        this.dependency1 = dependency1;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
        this.dependency5 = dependency5;
        this.dependency6 = dependency6;
        this.dependency7 = dependency7;
    }

    @Override // Factory
    public final Object get() {
        // Reading the fields in reverse into locals does not change the order in which the
        // providers are called.
        Provider providerD = this.dependency7;
        Provider providerC = this.dependency6;
        Provider providerB = this.dependency5;
        Provider providerA = this.dependency4;
        Provider provider = this.dependency3;
        Provider provider2 = this.dependency2;
        Provider provider3 = this.dependency1;
        // dependency1 to dependency7 map to the first to seventh constructor arguments in every
        // branch, so one slot holds a different type per switchId. Providers wired for one
        // switchId throw ClassCastException under another. 0 builds NotificationSettingsViewModel,
        // 1 builds ShareViewModel, and any other value builds ThreadsRepository2.
        switch (switchId) {
            // The default label comes first, but Java matches case 0 and case 1 whatever their
            // order, so its position does not affect selection.
            default: {
                ThreadsRepository2 threadsRepository = new ThreadsRepository2(
                        (MessagesApi) provider3.get(),
                        (MessageApi) provider2.get(),
                        (MessagesDao) provider.get(),
                        (MessageRepository) providerA.get(),
                        (MessageStore) providerB.get(),
                        (MessagesRepository) providerC.get(),
                        (WorkspacePreferences) providerD.get());
                return threadsRepository;
            }
            case 0: {
                // WorkspacePreferences comes from slot 1 here, but from slot 7 for
                // ThreadsRepository2 and slot 2 for ShareViewModel, so one provider set cannot
                // serve two ids.
                NotificationSettingsViewModel notificationSettingsViewModel = new NotificationSettingsViewModel(
                        (WorkspacePreferences) provider3.get(),
                        (ActiveWorkspaceStore) provider2.get(),
                        (WorkspaceRepository) provider.get(),
                        (WorkspaceDao) providerA.get(),
                        (UsersDao) providerB.get(),
                        (UpdateNotificationSettingsUseCase) providerC.get(),
                        (SnoozeNotificationsUseCase) providerD.get());
                return notificationSettingsViewModel;
            }
            case 1: {
                // Slot 1 must yield the Android Context here. WorkspaceRepository comes from slot
                // 7, while NotificationSettingsViewModel reads it from slot 3.
                ShareViewModel shareViewModel = new ShareViewModel(
                        (Context) provider3.get(),
                        (WorkspacePreferences) provider2.get(),
                        (MessagePublishingService) provider.get(),
                        (FileUploadingService) providerA.get(),
                        (ChannelsRepository) providerB.get(),
                        (EmojisRepository) providerC.get(),
                        (WorkspaceRepository) providerD.get());
                return shareViewModel;
            }
        }
    }
}
