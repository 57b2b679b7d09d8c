package app.database.dao;

import bp.l_2;

import oo.b0_2;

import v.b_2;

/**
 * Hands each event to MemberDao.update; the argument must be a b_2 or the cast fails.
 */
public final class ReactionEventForwarder implements l_2 {
    public final MemberDao memberDao;

    public ReactionEventForwarder(MemberDao memberDao) {
        this.memberDao = memberDao;
    }

    @Override
    public final Object c(Object obj) {
        this.memberDao.update((b_2) obj);
        return b0_2.a;
    }
}
