/*
 * Captures a ReactionDao, an id, and old and new reaction lists; invoke then runs ReactionsDao's
 * default replaceReactions with the Continuation it receives and returns that result unchanged.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

public final class ReplaceReactionsAction implements Function1 {
    public final ReactionDao reactionDao;

    public final String id;

    public final List oldReactions;

    public final List newReactions;

    /**
     * The ArrayLists are stored as given, without copying, so later edits by the caller reach
     * replaceReactions.
     */
    public ReplaceReactionsAction(ReactionDao reactionDao, String str, ArrayList arrayList, ArrayList arrayList2) {
        this.reactionDao = reactionDao;
        this.id = str;
        this.oldReactions = arrayList;
        this.newReactions = arrayList2;
    }

    // Runs the interface's default transactional method with the continuation it receives.
    @Override
    public final Object invoke(Object obj) {
        return ReactionsDao.DefaultImpls.replaceReactions(this.reactionDao, this.id, this.oldReactions, this.newReactions, (Continuation) obj);
    }
}
