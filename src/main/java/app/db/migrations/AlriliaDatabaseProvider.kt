/*
 * Builds the app's Room database and registers the hand-written schema steps that upgrade an
 * installed database in place instead of rebuilding it. Room chains the registered Migration
 * objects by their start and end versions, so the order of this list does not decide the order in
 * which they run. Downgrades drop and recreate the tables instead of failing.
 */
package app.db.migrations

import android.content.Context
import androidx.room.Room
import com.alrilia.feature.database.AlriliaDatabase

/**
 * Builds the single Room database over the file "alrilia_db". Changing that name opens a new, empty
 * database and leaves the old file behind.
 */
class AlriliaDatabaseProvider(appContext: Context) {
    @JvmField
    val database: AlriliaDatabase = Room.databaseBuilder(
        appContext,
        AlriliaDatabase::class.java, "alrilia_db"
    ).addMigrations(
        Migration13To14(),
        Migration14To15(),
        Migration15To16(),
        MessageTableMigration(),
        ThreadTableMigration(),
        UserDetailsMigration(),
        UserDetailsAvatarFullSizeMigration(),
        LegacySchemaRebuildMigration(),
        Migration28To29(),
        Migration29To30(),
        Migration30To31(),
        Migration31To32(),
        Migration32To33(),
        Migration33To34(),
        ChannelMentionsMigration34(),
        UserDetailsStatusMigration35(),
        ChannelIsMainMigration36(),
        PinnedMessagesTableMigration37(),
        SearchTablesMigration38(),
        DraftMessageTableMigration39(),
        ChannelIsArchivedMigration40(),
        Migration41To42(),
        Migration42To43(),
        Migration43To44(),
        Migration44To45(),
        Migration45To46(),
        Migration46To47(),
        Migration47To48(),
        Migration48To49(),
        SecondaryAttachmentMigration(),
        SearchFileDeletedMigration(),
        UserGroupTableMigration(),
        SharedMessageTableMigration(),
        Migration53To54(),
        Migration54To55(),
        Migration55To56(),
        Migration56To57(),
        Migration57To58(),
        Migration58To59(),
        Migration59To60(),
        UserDetailsBotFlagMigration60(),
        SavedMessageTableMigration61(),
        UploadJobCompressedPathMigration62(),
        BlocksColumnMigration63(),
        WorkspacePermissionsTableMigration64(),
        ActiveUserTableMigration65(),
        RemoteFileDurationMigration66(),
        Migration67To68(),
        Migration68To69(),
        Migration69To70(),
        Migration70To71(),
        Migration71To72(),
        Migration72To73(),
        Migration73To74(),
        Migration74To75(),
        UploadJobTypeMigration(),
        ScheduledMessageMigration(),
        WorkspaceUniqueIdentifierMigration(),
        CallTablesMigration(),
        Migration79To80(),
        Migration80To81(),
        Migration81To82(),
        Migration82To83(),
        Migration83To84(),
        Migration84To85(),
        Migration85To86(),
        AppTableMigration86(),
        UploadJobTableMigration87(),
        ChannelIdColumnsMigration88(),
        LinkPreviewRootColumnsMigration89(),
        ThreadStaticColumnsMigration90(),
        FrequentEmojiRebuildMigration91(),
        NotificationSyncTableMigration92(),
        Migration93To94(),
        Migration94To95(),
        Migration95To96(),
        Migration96To97(),
        Migration97To98(),
        Migration98To99(),
        Migration99To100(),
        AppInstalledByMigration(),
        AuthorAppIdAndDynamicMenuMigration(),
        AffectedUserMigration(),
        MessageReactionMigration(),
        UploadJobFailedStatusMigration(),
        Migration105To106(),
        Migration106To107(),
        Migration107To108(),
        Migration108To109(),
        Migration109To110(),
        Migration110To111(),
        EmojiTableRebuildMigration111(),
        SecondaryAttachmentBlocksMigration112(),
        WorkspacePermissionsRebuildMigration113(),
        UserDetailsCustomStatusIndexMigration114(),
        WorkspacePermissionsReactionsMigration115(),
        ChannelLastAccessTableMigration116(),
        CredentialTimestampMigration117(),
        RemoteFileLocalUploadOrderMigration118(),
        Migration119To120(),
        Migration120To121(),
        Migration121To122(),
        Migration122To123(),
    ).fallbackToDestructiveMigrationOnDowngrade()
        .build()
}
