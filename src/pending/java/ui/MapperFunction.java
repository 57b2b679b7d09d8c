/*
 * Wraps a call to ReactionsDao.DefaultImpls.deleteAndInsertReactionsForMessages as a one-argument
 * function. The DAO, key and two lists are fixed at construction, and only the Continuation is
 * supplied on invoke.
 */
package ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class MapperFunction implements Function1 {
    public final List items;
    public final ConversationDao repository;
    public final String key;
    public final List values;

    public MapperFunction(ConversationDao repository, String key, ArrayList items, ArrayList values) {
        this.repository = repository;
        this.key = key;
        this.items = items;
        this.values = values;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Continuation, so any other type throws ClassCastException; the
        // lists passed on are the constructor's references.
        return ReactionsDao.DefaultImpls.deleteAndInsertReactionsForMessages(this.repository, this.key, this.items, this.values, (Continuation) obj);
    }
}
