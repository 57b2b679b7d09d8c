/*
 * Returns one of three things depending on the kind fixed at construction. Kind 0 returns the
 * database's emojiDao() after a null check. Kind 1 builds a new AudioCacheImpl from the Context
 * taken from the source provider. Any other value, such as 2, checks that the ModuleSource's
 * options are not null and returns Boolean.FALSE.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import audio.AudioCacheImpl;
import app.database.dao.EmojiDao;
import rtc.ModuleSource;

public final class EmojiDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 takes an AlriliaDatabaseFactory, kind 1 a provider of Context, and any other kind a
     * ModuleSource.
     */
    public EmojiDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                EmojiDao emojiDao = ((AlriliaDatabaseFactory) this.source).database.emojiDao();
                Preconditions.checkNotNullFromProvides(emojiDao);
                return emojiDao;
            case 1:
                // A new cache object is built on each call.
                return new AudioCacheImpl((Context) ((Provider) this.source).get());
            default:
                ((ModuleSource) this.source).options.getClass();
                return Boolean.FALSE;
        }
    }
}
