/*
 * Adapts FileDao.loadFiles to a Kotlin function that takes an ArrayMap, for use as a map-filling
 * callback, and it returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FilesMapConsumer implements Function1 {
    public final FileDao dao;

    public FilesMapConsumer(FileDao fileDao) {
        this.dao = fileDao;
    }

    @Override
    public final Object invoke(Object o) {
        ArrayMap arrayMap = (ArrayMap) o;
        this.dao.loadFiles(arrayMap);
        return Unit.INSTANCE;
    }
}
