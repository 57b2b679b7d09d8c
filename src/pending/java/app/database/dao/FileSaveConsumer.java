/*
 * Adapts FileDao.saveFiles to a Kotlin function that takes an ArrayMap, so it can be passed where
 * a map callback is expected, and it returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FileSaveConsumer implements Function1 {
    public final FileDao dao;

    public FileSaveConsumer(FileDao fileDao) {
        this.dao = fileDao;
    }

    @Override
    public final Object invoke(Object o) {
        ArrayMap arrayMap = (ArrayMap) o;
        this.dao.saveFiles(arrayMap);
        return Unit.INSTANCE;
    }
}
