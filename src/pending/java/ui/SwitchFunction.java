/*
 * A Function1 taking a Continuation that forwards to one of three DAO default implementations
 * chosen by classId, casting the stored objects to the types that implementation needs.
 */
package ui;

import app.entities.DynamicMenuEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object text;

    /**
     * Fixes classId at 2, so instances built here always take the default branch, with second and
     * then text passed as the two List arguments.
     */
    public SwitchFunction(SecondaryAttachmentDaoImpl secondaryAttachmentDao, List list, List list2) {
        this.classId = 2;
        this.first = secondaryAttachmentDao;
        this.second = list;
        this.text = list2;
    }

    // classId picks which DAO default implementation handles the call
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        int kind = this.classId;
        Object second = this.second;
        Object text = this.text;
        Object first = this.first;
        // The argument must be a Continuation, or this cast throws ClassCastException.
        Continuation continuation = (Continuation) argument;
        switch (kind) {
            case 0:
                return FileDao.DefaultImpls.updateFileMetadataForWorkspace((PendingDeleteDao) first, (String) text, (List) second, continuation);
            case 1:
                return IntegrationsDao.DefaultImpls.handleDynamicMenu((BotQueryDao) first, (String) text, (DynamicMenuEntity) second, continuation);
            default:
                return SecondaryAttachmentDao.DefaultImpls.deleteAndInsertAttachmentsForMessages((SecondaryAttachmentDaoImpl) first, (List) second, (List) text, continuation);
        }
    }

    /**
     * Serves kinds 0 and 1. first and second must be of the types the chosen case casts to, such
     * as a DynamicMenuEntity as second for kind 1, or invoke throws ClassCastException.
     */
    public SwitchFunction(int classId, Object first, Object second, String text) {
        this.classId = classId;
        this.first = first;
        this.text = text;
        this.second = second;
    }
}
