/*
 * Writes SecondaryAttachmentEntity rows into secondary_attachment with INSERT OR REPLACE. The id
 * placeholder is wrapped in nullif(?, 0), so an entity whose id is 0 is inserted with a NULL id.
 * Every nullable string binds NULL when absent. The field list is stored as one string produced
 * through the dao's field list adapter, and an empty or missing list is stored as NULL.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.entity.SecondaryAttachmentEntity;

import java.util.List;

public final class SecondaryAttachmentInsertAdapter extends EntityInsertionAdapter<SecondaryAttachmentEntity> {
    /**
     * Supplies the field list adapter used for column 13.
     */
    public final DraftDao2 dao;

    public SecondaryAttachmentInsertAdapter(DraftDao2 dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) turns a bound 0 into NULL and leaves any other value as it is; the 19
        // placeholders match bind's indexes 1 to 19.
        return "INSERT OR REPLACE INTO `secondary_attachment` (`id`,`workspaceId`,`messageId`,`channelId`,`color`,`pretext`,`authorName`,`authorLink`,`authorIcon`,`thumbnailUrl`,`imageUrl`,`fallback`,`fields`,`footer`,`footerIcon`,`text`,`title`,`titleLink`,`ts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, SecondaryAttachmentEntity secondaryAttachmentEntity) {
        // For example, binding 0 inserts a NULL id, while binding 7 inserts 7.
        statement.bindLong(1, secondaryAttachmentEntity.a);
        statement.bindString(2, secondaryAttachmentEntity.b);
        statement.bindString(3, secondaryAttachmentEntity.c);
        statement.bindString(4, secondaryAttachmentEntity.d);
        // Positions 5 to 12 and 14 to 18 share one pattern: a null field becomes SQL NULL, and
        // anything else is bound as a string.
        if (secondaryAttachmentEntity.e == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, secondaryAttachmentEntity.e);
        }
        if (secondaryAttachmentEntity.f == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, secondaryAttachmentEntity.f);
        }
        if (secondaryAttachmentEntity.g == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, secondaryAttachmentEntity.g);
        }
        if (secondaryAttachmentEntity.h == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, secondaryAttachmentEntity.h);
        }
        if (secondaryAttachmentEntity.i == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, secondaryAttachmentEntity.i);
        }
        if (secondaryAttachmentEntity.j == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, secondaryAttachmentEntity.j);
        }
        if (secondaryAttachmentEntity.k == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, secondaryAttachmentEntity.k);
        }
        if (secondaryAttachmentEntity.l == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, secondaryAttachmentEntity.l);
        }
        // getClass only checks that the adapter is not null before its use below.
        this.dao.fieldListAdapter.getClass();
        List list = secondaryAttachmentEntity.m;
        String serializedFields;
        // A null list and an empty list both store NULL in column 13, so the column does not tell
        // them apart.
        if (list == null || list.isEmpty()) {
            serializedFields = null;
        } else {
            // Only a non-empty list reaches the inner adapter, and its string result is bound as
            // returned.
            serializedFields = this.dao.fieldListAdapter.adapter.e(list);
        }
        if (serializedFields == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, serializedFields);
        }
        if (secondaryAttachmentEntity.n == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, secondaryAttachmentEntity.n);
        }
        if (secondaryAttachmentEntity.o == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, secondaryAttachmentEntity.o);
        }
        if (secondaryAttachmentEntity.p == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, secondaryAttachmentEntity.p);
        }
        if (secondaryAttachmentEntity.q == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, secondaryAttachmentEntity.q);
        }
        if (secondaryAttachmentEntity.r == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, secondaryAttachmentEntity.r);
        }
        if (secondaryAttachmentEntity.s == null) {
            statement.bindNull(19);
        } else {
            // The value is boxed, so it is unboxed only after the null check above has excluded
            // null.
            statement.bindLong(19, secondaryAttachmentEntity.s.longValue());
        }
    }
}
