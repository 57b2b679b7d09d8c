/*
 * Inserts the given link previews through the repository's link preview DAO inside one database
 * transaction and returns Unit when done.
 */
package app.database.dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import app.entity.LinkPreviewEntity;

import java.util.concurrent.Callable;

public final class InsertAllCallable implements Callable {
    public final ChannelRepository dao;
    public final LinkPreviewEntity[] entities;

    public InsertAllCallable(ChannelRepository channelRepository, LinkPreviewEntity[] linkPreviewEntityArr) {
        this.dao = channelRepository;
        this.entities = linkPreviewEntityArr;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelRepository channelRepository = this.dao;
        RoomDatabase dBUtil = channelRepository.db;
        dBUtil.beginTransaction();
        try {
            channelRepository.linkPreviewDao.insertLinkPreviews(this.entities);
            // Reached only if insertLinkPreviews returned normally; otherwise endTransaction rolls
            // back the whole batch, so no partial set of previews is kept.
            dBUtil.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dBUtil.endTransaction();
        }
    }
}
