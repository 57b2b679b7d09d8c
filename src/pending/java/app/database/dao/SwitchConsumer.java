/*
 * Passes a map to one of two owners, chosen by an integer code fixed at construction, after
 * casting the untyped target to the class that code expects. Both branches return Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storage.MessageStore;

public final class SwitchConsumer implements Function1<ArrayMap, Unit> {
    public final Object target;
    public final int fxCode;

    public SwitchConsumer(int fxCode, Object target) {
        this.fxCode = fxCode;
        this.target = target;
    }

    @Override
    public Unit invoke(ArrayMap map) {
        // fxCode 0 targets the saved item DAO, anything else the message store
        switch (fxCode) {
            case 0: {
                // The cast throws ClassCastException if the target does not match the code, for
                // example code 0 with a MessageStore target.
                var owner = (SavedItemDaoImpl) target;
                owner.loadLinkPreviews(map);
                return Unit.INSTANCE;
            }
            // Every code other than 0, such as 1 or -5, lands here.
            default: {
                var owner = (MessageStore) target;
                owner.updateMessages(map);
                return Unit.INSTANCE;
            }
        }
    }

}
