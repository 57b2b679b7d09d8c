package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Hands the map to FileDao.fetchFileStatuses and always returns Unit.INSTANCE.
 */
public final class StatusEventHandler implements Function1 {
    public final FileDao handler;

    public StatusEventHandler(FileDao fileDao) {
        this.handler = fileDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a ArrayMap fails here with ClassCastException.
        ArrayMap map = (ArrayMap) obj;
        FileDao fileDao = this.handler;
        fileDao.fetchFileStatuses(map);
        return Unit.INSTANCE;
    }
}
