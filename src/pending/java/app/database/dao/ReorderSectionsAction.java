/*
 * Captures a DAO and two lists so that the interface's default reorderSections can run later, once
 * a caller supplies the Continuation; whatever it returns is passed back unchanged.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class ReorderSectionsAction implements Function1 {
    public final ChannelSectionDao2 channelSectionDao;

    /**
     * The constructor stores both lists as given, without copying, so changes made to them before
     * invoke runs are seen by reorderSections.
     */
    public final List firstList;

    public final List secondList;

    public ReorderSectionsAction(ChannelSectionDao2 channelSectionDao, List list, List list2) {
        this.channelSectionDao = channelSectionDao;
        this.firstList = list;
        this.secondList = list2;
    }

    // Runs the interface's default transactional method with the continuation it receives.
    @Override
    public final Object invoke(Object obj) {
        return ChannelSectionDao.DefaultImpls.reorderSections(this.channelSectionDao, this.firstList, this.secondList, (Continuation) obj);
    }
}
