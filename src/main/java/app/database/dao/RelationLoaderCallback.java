package app.database.dao;

public final class RelationLoaderCallback implements bp.l_2 {
    public final MemberDao loader;

    public RelationLoaderCallback(MemberDao loader) {
        this.loader = loader;
    }

    /**
     * Passes the map argument straight to the loader's loadMessages.
     */
    @Override
    public final Object c(Object p0) {
        this.loader.loadMessages((v.b_2) p0);
        return oo.b0_2.a;
    }
}
