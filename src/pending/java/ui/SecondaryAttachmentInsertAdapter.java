/*
 * Supplies Room with the INSERT OR REPLACE statement for the secondary_attachment table and binds
 * one SecondaryAttachmentEntity into its 21 placeholders, in the order the columns are listed.
 * Nullable text columns and ts get NULL when the entity field is null. The fields list is
 * serialized through the DAO's fieldsConverter, and id passes through nullif.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.alrilia.feature.conversation.data.SecondaryAttachmentField;

import app.entities.SecondaryAttachmentEntity;

import java.util.List;

public final class SecondaryAttachmentInsertAdapter extends EntityInsertionAdapter {
  public final SecondaryAttachmentDao dao;

  public SecondaryAttachmentInsertAdapter(SecondaryAttachmentDao _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) inserts an id of 0 as NULL and any other id as given. OR REPLACE makes a row
    // that conflicts on a unique key be replaced rather than fail. The placeholder order must
    // match the bind indexes 1 to 21 below.
    return "INSERT OR REPLACE INTO `secondary_attachment` (`id`,`workspaceId`,`messageId`,`channelId`,`color`,`pretext`,`authorName`,`authorLink`,`authorIcon`,`thumbnailUrl`,`imageUrl`,`fallback`,`fields`,`footer`,`footerIcon`,`text`,`title`,`titleLink`,`ts`,`addedAt`,`blocks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object item) {
    // The adapter is raw, so any item that is not a SecondaryAttachmentEntity fails here with a
    // ClassCastException.
    final SecondaryAttachmentEntity entity = (SecondaryAttachmentEntity) item;
    // id is bound as a plain long, so a default 0 reaches nullif and is stored as NULL.
    statement.bindLong(1, entity.id);
    // workspaceId, messageId and channelId have no null branch, unlike the columns that follow, so
    // they are expected to be set.
    statement.bindString(2, entity.workspaceId);
    statement.bindString(3, entity.messageId);
    statement.bindString(4, entity.channelId);
    if (entity.color == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.color);
    }
    if (entity.pretext == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.pretext);
    }
    if (entity.authorName == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.authorName);
    }
    if (entity.authorLink == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.authorLink);
    }
    if (entity.authorIcon == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.authorIcon);
    }
    if (entity.thumbnailUrl == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.thumbnailUrl);
    }
    if (entity.imageUrl == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.imageUrl);
    }
    if (entity.fallback == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.fallback);
    }
    // An empty or missing field list is stored as NULL.
    final String _tmp;
    final List<SecondaryAttachmentField> _fields = entity.fields;
    if (_fields == null || _fields.isEmpty()) {
      _tmp = null;
    } else {
      // The serializer is reached only for a list with at least one element.
      _tmp = this.dao.fieldsConverter.serializer.serialize(_fields);
    }
    // This also covers a serializer that returns null, which then binds NULL like an empty list.
    if (_tmp == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, _tmp);
    }
    if (entity.footer == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.footer);
    }
    if (entity.footerIcon == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.footerIcon);
    }
    if (entity.text == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, entity.text);
    }
    if (entity.title == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.title);
    }
    if (entity.titleLink == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.titleLink);
    }
    // ts is checked for null before bindLong, so a missing timestamp becomes NULL instead of
    // failing on unboxing.
    if (entity.ts == null) {
      statement.bindNull(19);
    } else {
      statement.bindLong(19, entity.ts);
    }
    // addedAt is bound without a null check, unlike ts.
    statement.bindLong(20, entity.addedAt);
    if (entity.blocks == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, entity.blocks);
    }
  }
}
