/*
 * Wraps a MemberDao as a one-argument function that hands an ArrayMap to its loadMessages and
 * returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RelationLoaderCallback implements Function1 {
    public final MemberDao loader;

    public RelationLoaderCallback(MemberDao loader) {
        this.loader = loader;
    }

    /**
     * Passes the map argument straight to the loader's loadMessages.
     */
    @Override
    public final Object invoke(Object p0) {
        // An argument that is not an ArrayMap throws ClassCastException before the loader runs.
        this.loader.loadMessages((ArrayMap) p0);
        return Unit.INSTANCE;
    }
}
