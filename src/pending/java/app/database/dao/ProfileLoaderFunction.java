/*
 * Function1 that, given a Continuation, calls ScheduledMessageDao's default
 * deleteAndInsertScheduledMessages on the stored DAO with the stored key and list, returning that
 * call's result.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class ProfileLoaderFunction implements Function1 {
    public final ProfileLoaderDao dao;
    public final List items;
    public final String key;

    public ProfileLoaderFunction(ProfileLoaderDao profileLoaderDao, String str, ArrayList arrayList) {
        this.dao = profileLoaderDao;
        this.key = str;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        ProfileLoaderDao profileLoaderDao = this.dao;
        // getClass acts as a null check, so a null dao throws NullPointerException before
        // delegating.
        profileLoaderDao.getClass();
        return ScheduledMessageDao.DefaultImpls.deleteAndInsertScheduledMessages(profileLoaderDao, this.key, this.items, (Continuation) obj);
    }
}
