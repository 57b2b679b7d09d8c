package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converters.SecondaryAttachmentFieldsConverter
import com.alrilia.feature.conversation.data.SecondaryAttachmentField

/**
 * The column names are part of the stored schema. thumbnailUrl lives in column thumbUrl, and
 * fields, which has no ColumnInfo, uses its property name. Renaming any of these needs a
 * migration. Insert with id 0 to get a generated id.
 */
@Entity(tableName = "secondary_attachment_table")
data class SecondaryAttachmentEntity (
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "message_id") val messageId: String,
    @ColumnInfo(name = "channel_id") val channelId: String,

    @ColumnInfo(name = "color") val color: String?,
    @ColumnInfo(name = "pretext") val pretext: String?,
    @ColumnInfo(name = "authorName") val authorName: String?,
    @ColumnInfo(name = "authorLink") val authorLink: String?,
    @ColumnInfo(name = "authorIcon") val authorIcon: String?,
    @ColumnInfo(name = "thumbUrl") val thumbnailUrl: String?,
    @ColumnInfo(name = "imageUrl") val imageUrl: String?,
    @ColumnInfo(name = "fallback") val fallback: String?,


    @TypeConverters(SecondaryAttachmentFieldsConverter::class)
    val fields: List<SecondaryAttachmentField>?,
    @ColumnInfo(name = "footer") val footer: String?,
    @ColumnInfo(name = "footerIcon") val footerIcon: String?,
    @ColumnInfo(name = "text") val text: String?,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "titleLink") val titleLink: String?,
    @ColumnInfo(name = "ts") val ts: Long?,
)
