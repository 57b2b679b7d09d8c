/*
 * Dagger factory that builds one of two objects depending on id: 0 builds a FileRepository and any
 * other value builds a UserProfileViewModel. Each get() call creates a new instance and pulls each
 * of the four providers once.
 */
package app.di.providers;

import dagger.internal.Factory;
import javax.inject.Provider;
import channel.data.ChannelsRepository;

import com.alrilia.feature.conversation.data.MessagesRepository;

import app.database.dao.FilesDao;
import app.database.dao.OutboxDao;
import app.database.dao.WorkspaceUsersDao;

import emoji.EmojiRepository;

import app.messages.MessageRepository;

import app.profile.UserProfileViewModel;

import app.workspace.WorkspacePreferences;

public final class ProviderFactory implements Factory {

    public final int id;
    public final Provider arg0;
    public final Provider arg1;
    public final Provider arg2;
    public final Provider arg3;

    public ProviderFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, int id) {
        this.id = id;
        this.arg0 = provider;
        this.arg1 = provider2;
        this.arg2 = provider3;
        this.arg3 = provider4;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Providers are cast by position, so arg0 through arg3 must be supplied in the
                // order each constructor expects. A mismatch fails with ClassCastException when
                // get() runs.
                return new FileRepository((MessageRepository) this.arg0.get(), (FilesDao) this.arg1.get(), (OutboxDao) this.arg2.get(), (MessagesRepository) this.arg3.get());
            default:
                return new UserProfileViewModel((WorkspacePreferences) this.arg0.get(), (ChannelsRepository) this.arg1.get(), (EmojiRepository) this.arg2.get(), (WorkspaceUsersDao) this.arg3.get());
        }
    }
}
