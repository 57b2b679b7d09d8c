package ui;

/**
 * Routes the argument, cast to w.a_2, to one MessageDao operation chosen by kind.
 */
public final class ActionDispatcher
implements qo.l_2 {
    public final int kind;
    public final MessageDao target;

    public ActionDispatcher(MessageDao conversationDao, int n) {
        this.kind = n;
        this.target = conversationDao;
    }

    @Override
    public final Object b(Object object) {
        int n = this.kind;
        MessageDao conversationDao = this.target;
        // 0 upserts, 1 updates and 2 inserts. Any other kind value deletes.
        switch (n) {
            case 0: {
                conversationDao.upsert((w.a_2)object);
                return do_.z_2.a;
            }
            case 1: {
                conversationDao.update((w.a_2)object);
                return do_.z_2.a;
            }
            case 2: {
                conversationDao.insert((w.a_2)object);
                return do_.z_2.a;
            }
            default: {
                conversationDao.delete((w.a_2)object);
                return do_.z_2.a;
            }
        }
    }
}
