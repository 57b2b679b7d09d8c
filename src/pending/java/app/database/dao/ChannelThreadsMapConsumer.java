/*
 * Wraps ThreadDaoImpl.updateChannelThreads as a Kotlin Function1 callback, so the method can be
 * passed wherever a one-argument function returning Unit is expected.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelThreadsMapConsumer implements Function1 {
    public final ThreadDaoImpl dao;

    public ChannelThreadsMapConsumer(ThreadDaoImpl dao) {
        this.dao = dao;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // A non-ArrayMap argument throws ClassCastException here, before the dao runs.
        this.dao.updateChannelThreads((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
