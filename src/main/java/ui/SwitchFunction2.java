package ui;

import do_.z_2;
import qo.l_2;
import w.a_2;

/**
 * Runs one of the DAO's two relation loaders on the given map and returns z_2.a.
 */
public final class SwitchFunction2 implements l_2 {
    // selects which relation loader of the DAO is run
    public final int variant;
    public final PreviewMessageDao dao;

    public SwitchFunction2(PreviewMessageDao previewMessageDao, int i) {
        this.variant = i;
        this.dao = previewMessageDao;
    }

    @Override
    public final Object b(Object obj) {
        int i = this.variant;
        PreviewMessageDao previewMessageDao = this.dao;
        // Only variant 0 selects fetchRelations. Every other value, negatives included, runs
        // fetchLinkedRows.
        switch (i) {
            case 0:
                previewMessageDao.fetchRelations((a_2) obj);
                return z_2.a;
            default:
                previewMessageDao.fetchLinkedRows((a_2) obj);
                return z_2.a;
        }
    }
}
