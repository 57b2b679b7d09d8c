/*
 * Wraps a call to insertAndDeleteApps on the integrations DAO as a one-argument function that
 * receives only the coroutine continuation; the workspace id and the id list are captured at
 * construction.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes workspaceId, ids and the argument cast to Continuation to insertAndDeleteApps.
 */
public final class WorkspaceQueryFunction implements Function1 {
    public final IntegrationsDaoImpl dao;
    public final String workspaceId;
    public final List<String> ids;

    public WorkspaceQueryFunction(IntegrationsDaoImpl integrationsDao, String workspaceId, ArrayList ids) {
        this.dao = integrationsDao;
        this.workspaceId = workspaceId;
        // The list is stored by reference, not copied, so changes the caller makes before invoke
        // runs are seen by the call.
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Continuation, or this cast throws ClassCastException.
        Continuation continuation = (Continuation) obj;
        IntegrationsDaoImpl integrationsDao = this.dao;
        // getClass is called only so that a null dao throws NullPointerException here, before the
        // delegate runs.
        integrationsDao.getClass();
        return IntegrationsDao.DefaultImpls.insertAndDeleteApps(integrationsDao, this.workspaceId, this.ids, continuation);
    }
}
