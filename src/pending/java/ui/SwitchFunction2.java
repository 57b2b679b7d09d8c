package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.collection.ArrayMap;

/**
 * Runs one of the DAO's two relation loaders on the given map and returns Unit.INSTANCE.
 */
public final class SwitchFunction2 implements Function1 {
    // selects which relation loader of the DAO is run
    public final int variant;
    public final PreviewMessageDao dao;

    public SwitchFunction2(PreviewMessageDao previewMessageDao, int i) {
        this.variant = i;
        this.dao = previewMessageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        PreviewMessageDao previewMessageDao = this.dao;
        // Only variant 0 selects fetchRelations. Every other value, negatives included, runs
        // fetchLinkedRows.
        switch (i) {
            case 0:
                previewMessageDao.fetchRelations((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                previewMessageDao.fetchLinkedRows((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
