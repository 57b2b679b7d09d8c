package ui;

import app.entities.FrequentEmojiCodeEntity;

/**
 * OR REPLACE means a row that clashes on a unique key is replaced, so the frequency written
 * overwrites any stored count.
 */
public final class FrequentEmojiInsertAdapter extends androidx.room.k_2 {
    protected FrequentEmojiInsertAdapter() {
        super(null);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `frequent_emoji` (`workspaceId`,`code`,`frequency`) VALUES (?,?,?)";
    }

    /**
     * Positions follow the column list: workspaceId, code, frequency.
     */
    @Override
    public final void d(d5.f_2 statement, Object entity) {
        FrequentEmojiCodeEntity emoji = (FrequentEmojiCodeEntity) entity;
        statement.m(1, emoji.workspaceId);
        statement.m(2, emoji.code);
        statement.w(3, emoji.frequency);
    }
}
