package app.database.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes workspaceId, ids and the argument cast to so.d_2 to insertAndDeleteApps.
 */
public final class WorkspaceQueryFunction implements bp.l_2 {
    public final IntegrationsDaoImpl dao;
    public final String workspaceId;
    public final List<String> ids;

    /**
     * ids is stored as given, so changes the caller makes before c runs are seen.
     */
    public WorkspaceQueryFunction(IntegrationsDaoImpl integrationsDao, String workspaceId, ArrayList ids) {
        this.dao = integrationsDao;
        this.workspaceId = workspaceId;
        this.ids = ids;
    }

    @Override
    public final Object c(Object obj) {
        so.d_2 continuation = (so.d_2) obj;
        IntegrationsDaoImpl integrationsDao = this.dao;
        // Throws NullPointerException here when dao is null.
        integrationsDao.getClass();
        return IntegrationsDao.DefaultImpls.insertAndDeleteApps(integrationsDao, this.workspaceId, this.ids, continuation);
    }
}
