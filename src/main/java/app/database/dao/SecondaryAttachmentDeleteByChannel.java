/*
 * Provides a shared, reusable statement that deletes every secondary_attachment row whose
 * channelId equals its single bound parameter.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class SecondaryAttachmentDeleteByChannel extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM secondary_attachment WHERE channelId=?";
    }

    protected SecondaryAttachmentDeleteByChannel() {
        super(null);
    }
}
