package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.alrilia.feature.conversation.data.SecondaryAttachmentField;

import app.entities.SecondaryAttachmentEntity;

import java.util.List;

/**
 * Writes SecondaryAttachmentEntity rows into secondary_attachment. A row whose key already exists
 * is replaced, not rejected.
 */
public final class SecondaryAttachmentInsertAdapter extends EntityInsertionAdapter {
  public final SecondaryAttachmentDao dao;

  public SecondaryAttachmentInsertAdapter(SecondaryAttachmentDao _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public final String createQuery() {
    // The 21 placeholders follow the column list in order, so each position in bind must match its
    // column. nullif(?, 0) stores an id of 0 as NULL instead of 0.
    return "INSERT OR REPLACE INTO `secondary_attachment` (`id`,`workspaceId`,`messageId`,`channelId`,`color`,`pretext`,`authorName`,`authorLink`,`authorIcon`,`thumbnailUrl`,`imageUrl`,`fallback`,`fields`,`footer`,`footerIcon`,`text`,`title`,`titleLink`,`ts`,`addedAt`,`blocks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(d5.f_2 statement, Object item) {
    // Passing any other type fails here with ClassCastException.
    final SecondaryAttachmentEntity entity = (SecondaryAttachmentEntity) item;
    // The first four columns are bound without a null check, unlike most of the columns after
    // them.
    statement.K(1, entity.id);
    statement.m(2, entity.workspaceId);
    statement.m(3, entity.messageId);
    statement.m(4, entity.channelId);
    if (entity.color == null) {
      statement.h0(5);
    } else {
      statement.m(5, entity.color);
    }
    if (entity.pretext == null) {
      statement.h0(6);
    } else {
      statement.m(6, entity.pretext);
    }
    if (entity.authorName == null) {
      statement.h0(7);
    } else {
      statement.m(7, entity.authorName);
    }
    if (entity.authorLink == null) {
      statement.h0(8);
    } else {
      statement.m(8, entity.authorLink);
    }
    if (entity.authorIcon == null) {
      statement.h0(9);
    } else {
      statement.m(9, entity.authorIcon);
    }
    if (entity.thumbnailUrl == null) {
      statement.h0(10);
    } else {
      statement.m(10, entity.thumbnailUrl);
    }
    if (entity.imageUrl == null) {
      statement.h0(11);
    } else {
      statement.m(11, entity.imageUrl);
    }
    if (entity.fallback == null) {
      statement.h0(12);
    } else {
      statement.m(12, entity.fallback);
    }
    // An empty or missing field list is stored as NULL.
    final String _tmp;
    final List<SecondaryAttachmentField> _fields = entity.fields;
    if (_fields == null || _fields.isEmpty()) {
      _tmp = null;
    } else {
      _tmp = this.dao.fieldsConverter.serializer.serialize(_fields);
    }
    // The serializer's result is null-checked as well, so a null from it is stored the same way as
    // an empty list.
    if (_tmp == null) {
      statement.h0(13);
    } else {
      statement.m(13, _tmp);
    }
    if (entity.footer == null) {
      statement.h0(14);
    } else {
      statement.m(14, entity.footer);
    }
    if (entity.footerIcon == null) {
      statement.h0(15);
    } else {
      statement.m(15, entity.footerIcon);
    }
    if (entity.text == null) {
      statement.h0(16);
    } else {
      statement.m(16, entity.text);
    }
    if (entity.title == null) {
      statement.h0(17);
    } else {
      statement.m(17, entity.title);
    }
    if (entity.titleLink == null) {
      statement.h0(18);
    } else {
      statement.m(18, entity.titleLink);
    }
    if (entity.ts == null) {
      statement.h0(19);
    } else {
      statement.K(19, entity.ts);
    }
    // addedAt is always bound. The channel delete query compares rows against it.
    statement.K(20, entity.addedAt);
    if (entity.blocks == null) {
      statement.h0(21);
    } else {
      statement.m(21, entity.blocks);
    }
  }
}
