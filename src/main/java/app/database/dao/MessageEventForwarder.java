package app.database.dao;

import bp.l_2;

import oo.b0_2;

import v.b_2;

/**
 * Hands each event to FileDao.handle; the argument must be a b_2.
 */
public final class MessageEventForwarder implements l_2 {
    public final FileDao fileDao;

    public MessageEventForwarder(FileDao fileDao) {
        this.fileDao = fileDao;
    }

    @Override
    public final Object c(Object obj) {
        this.fileDao.handle((b_2) obj);
        return b0_2.a;
    }
}
