/*
 * Adapts FileDao.handle to a Kotlin one-argument function: each call casts its argument to
 * ArrayMap, passes it on and returns Unit.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class MessageEventForwarder implements Function1 {
    public final FileDao fileDao;

    public MessageEventForwarder(FileDao fileDao) {
        this.fileDao = fileDao;
    }

    @Override
    public final Object invoke(Object obj) {
        this.fileDao.handle((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
