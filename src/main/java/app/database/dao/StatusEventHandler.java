package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

/**
 * Hands the map to FileDao.fetchFileStatuses and always returns b0_2.a.
 */
public final class StatusEventHandler implements l_2 {
    public final FileDao handler;

    public StatusEventHandler(FileDao fileDao) {
        this.handler = fileDao;
    }

    @Override
    public final Object c(Object obj) {
        // An argument that is not a b_2 fails here with ClassCastException.
        b_2 map = (b_2) obj;
        FileDao fileDao = this.handler;
        fileDao.fetchFileStatuses(map);
        return b0_2.a;
    }
}
