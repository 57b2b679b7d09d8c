package app.database.dao;

import bp.l_2;
import so.d_2;

import java.util.List;

/**
 * Holds both lists for ChannelSectionDao's default reorderSections so the call can run later
 * through c with a continuation.
 */
public final class ReorderSectionsAction implements l_2 {
    public final ChannelSectionDao2 channelSectionDao;

    public final List firstList;

    public final List secondList;

    public ReorderSectionsAction(ChannelSectionDao2 channelSectionDao, List list, List list2) {
        this.channelSectionDao = channelSectionDao;
        this.firstList = list;
        this.secondList = list2;
    }

    // Runs the interface's default transactional method with the continuation it receives.
    @Override
    public final Object c(Object obj) {
        return ChannelSectionDao.DefaultImpls.reorderSections(this.channelSectionDao, this.firstList, this.secondList, (d_2) obj);
    }
}
