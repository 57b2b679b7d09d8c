package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

/**
 * Hands the map to MemberDao.fetchPresences and always returns b0_2.a.
 */
public final class PresenceEventHandler implements l_2 {
    public final MemberDao handler;

    public PresenceEventHandler(MemberDao memberDao) {
        this.handler = memberDao;
    }

    @Override
    public final Object c(Object obj) {
        // An argument that is not a b_2 fails here with ClassCastException.
        b_2 map = (b_2) obj;
        MemberDao memberDao = this.handler;
        memberDao.fetchPresences(map);
        return b0_2.a;
    }
}
