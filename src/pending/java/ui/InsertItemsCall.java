/*
 * Inserts an array of ChannelSectionEntity rows through the DAO's insertion adapter in one
 * transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;

import app.entities.ChannelSectionEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertItemsCall implements Callable {
   public final MessageEditingAudience dao;
   public final ChannelSectionEntity[] items;

   public InsertItemsCall(MessageEditingAudience dao, ChannelSectionEntity[] items) {
      this.dao = dao;
      this.items = items;
   }

   @Override
   public final Object call() {
      MessageEditingAudience dao = this.dao;
      RoomDatabase __db = dao.db;
      __db.beginTransaction();

      try {
         // All items go in under one transaction. If any insert throws, the success flag is never
         // set and endTransaction rolls back the whole batch, leaving none of the rows.
         dao.insertionAdapterOfChannelSectionEntity.insert(this.items);
         __db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         __db.endTransaction();
      }
   }
}
