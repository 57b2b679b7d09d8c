/*
 * Returns one of three things depending on the kind fixed at construction. Kind 0 returns the
 * database's messageReminderDao() after a null check. Kind 1 creates a new SharedPrefsSpeedStore
 * from the Context taken from the source provider. Any other kind returns the tertiary field of
 * the ModuleSource's options, which get() does not null-check.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import audio.SharedPrefsSpeedStore;
import app.database.dao.MessageReminderDao;
import rtc.ModuleSource;

public final class MessageReminderDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Source by kind: 0 an AlriliaDatabaseFactory, 1 a provider of Context, any other a ModuleSource,
     * whose options.tertiary is returned.
     */
    public MessageReminderDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                MessageReminderDao messageReminderDao = ((AlriliaDatabaseFactory) this.source).database.messageReminderDao();
                Preconditions.checkNotNullFromProvides(messageReminderDao);
                return messageReminderDao;
            case 1:
                // A new store object is built on every call, although all of them use the Context
                // from the same provider.
                return new SharedPrefsSpeedStore((Context) ((Provider) this.source).get());
            default:
                // Throws NullPointerException if options is null.
                return ((ModuleSource) this.source).options.tertiary;
        }
    }
}
