package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.entity.SecondaryAttachmentEntity;

import java.util.List;

public final class SecondaryAttachmentInsertAdapter extends EntityInsertionAdapter<SecondaryAttachmentEntity> {
    public final DraftDao2 dao;

    public SecondaryAttachmentInsertAdapter(DraftDao2 dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // INSERT OR REPLACE overwrites a conflicting row instead of failing. nullif turns an id of
        // 0 into NULL, leaving key assignment to the table.
        return "INSERT OR REPLACE INTO `secondary_attachment` (`id`,`workspaceId`,`messageId`,`channelId`,`color`,`pretext`,`authorName`,`authorLink`,`authorIcon`,`thumbnailUrl`,`imageUrl`,`fallback`,`fields`,`footer`,`footerIcon`,`text`,`title`,`titleLink`,`ts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(a4.f_2 statement, SecondaryAttachmentEntity secondaryAttachmentEntity) {
        // Parameter positions follow the column list in createQuery, so reordering either one
        // means reordering the other. Parameters 1–4 are bound without a null check.
        statement.M(1, secondaryAttachmentEntity.a);
        statement.n(2, secondaryAttachmentEntity.b);
        statement.n(3, secondaryAttachmentEntity.c);
        statement.n(4, secondaryAttachmentEntity.d);
        // From parameter 5 onward, a null field takes the first branch instead of being bound as a
        // value.
        if (secondaryAttachmentEntity.e == null) {
            statement.m0(5);
        } else {
            statement.n(5, secondaryAttachmentEntity.e);
        }
        if (secondaryAttachmentEntity.f == null) {
            statement.m0(6);
        } else {
            statement.n(6, secondaryAttachmentEntity.f);
        }
        if (secondaryAttachmentEntity.g == null) {
            statement.m0(7);
        } else {
            statement.n(7, secondaryAttachmentEntity.g);
        }
        if (secondaryAttachmentEntity.h == null) {
            statement.m0(8);
        } else {
            statement.n(8, secondaryAttachmentEntity.h);
        }
        if (secondaryAttachmentEntity.i == null) {
            statement.m0(9);
        } else {
            statement.n(9, secondaryAttachmentEntity.i);
        }
        if (secondaryAttachmentEntity.j == null) {
            statement.m0(10);
        } else {
            statement.n(10, secondaryAttachmentEntity.j);
        }
        if (secondaryAttachmentEntity.k == null) {
            statement.m0(11);
        } else {
            statement.n(11, secondaryAttachmentEntity.k);
        }
        if (secondaryAttachmentEntity.l == null) {
            statement.m0(12);
        } else {
            statement.n(12, secondaryAttachmentEntity.l);
        }
        // This throws NullPointerException if the adapter field is null.
        this.dao.fieldListAdapter.getClass();
        List list = secondaryAttachmentEntity.m;
        String serializedFields;
        // A null list and an empty list are both stored as NULL, so reading the column back cannot
        // tell them apart.
        if (list == null || list.isEmpty()) {
            serializedFields = null;
        } else {
            serializedFields = this.dao.fieldListAdapter.adapter.e(list);
        }
        if (serializedFields == null) {
            statement.m0(13);
        } else {
            statement.n(13, serializedFields);
        }
        if (secondaryAttachmentEntity.n == null) {
            statement.m0(14);
        } else {
            statement.n(14, secondaryAttachmentEntity.n);
        }
        if (secondaryAttachmentEntity.o == null) {
            statement.m0(15);
        } else {
            statement.n(15, secondaryAttachmentEntity.o);
        }
        if (secondaryAttachmentEntity.p == null) {
            statement.m0(16);
        } else {
            statement.n(16, secondaryAttachmentEntity.p);
        }
        if (secondaryAttachmentEntity.q == null) {
            statement.m0(17);
        } else {
            statement.n(17, secondaryAttachmentEntity.q);
        }
        if (secondaryAttachmentEntity.r == null) {
            statement.m0(18);
        } else {
            statement.n(18, secondaryAttachmentEntity.r);
        }
        if (secondaryAttachmentEntity.s == null) {
            // The last parameter is bound as a long through longValue; a null value takes the
            // first branch instead.
            statement.m0(19);
        } else {
            statement.M(19, secondaryAttachmentEntity.s.longValue());
        }
    }
}
