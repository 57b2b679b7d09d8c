/*
 * Writes frequent_emoji rows through Room's INSERT OR REPLACE, binding an entity's workspaceId,
 * code and frequency to placeholders one to three, so a row that conflicts with a uniqueness
 * constraint replaces the old row instead of failing.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.FrequentEmojiCodeEntity;

public final class FrequentEmojiInsertAdapter extends EntityInsertionAdapter {
    protected FrequentEmojiInsertAdapter() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `frequent_emoji` (`workspaceId`,`code`,`frequency`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast throws ClassCastException if any other entity type is passed in.
        FrequentEmojiCodeEntity emoji = (FrequentEmojiCodeEntity) entity;
        statement.bindString(1, emoji.getWorkspaceId());
        statement.bindString(2, emoji.getCode());
        statement.bindDouble(3, emoji.getFrequency());
    }
}
