/*
 * Reads and writes MessageReminder as a six-field JSON object through Moshi. fromJson matches each
 * name to an index in options and decodes the value with the delegate adapter for its type. It
 * clears a bit in mask for each of id, reminderType and reminderAt, the properties the adapter
 * lets fall back to constructor defaults. When all three arrive, it calls the primary constructor
 * directly. Otherwise it uses the reflective default-arguments constructor, cached in
 * constructorRef, and passes it the mask. toJson writes the fields back in a fixed order.
 */
package com.alrilia.feature.conversation.remind_me

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class MessageReminderJsonAdapter(moshi: Moshi) : JsonAdapter<MessageReminder>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, so
     * reordering them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "workspaceId", "channelId", "messageId", "reminderType", "reminderAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val reminderTypeAdapter: JsonAdapter<MessageReminder.ReminderType> = moshi.adapter(MessageReminder.ReminderType::class.java, emptySet(), "reminderType")

    /**
     * This delegate is nullable, unlike the other two, so an explicit null for reminderAt is
     * accepted and kept rather than throwing unexpectedNull.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "reminderAt")

    // Cached synthetic constructor, used when default parameter values are needed
    @Volatile
    private var constructorRef: Constructor<MessageReminder>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MessageReminder)"

    override fun fromJson(reader: JsonReader): MessageReminder {
        var id: String? = null
        var workspaceId: String? = null
        var channelId: String? = null
        var messageId: String? = null
        var reminderType: MessageReminder.ReminderType? = null
        var reminderAt: Long? = null
        // Starts with every bit set; a bit still set tells the default-arguments constructor to
        // use the default for that parameter position.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and a JSON null for any string field
            // or for the reminder type throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }

                1 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("workspaceId", "workspaceId", reader)

                2 -> channelId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channelId", "channelId", reader)

                3 -> messageId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageId", "messageId", reader)

                4 -> {
                    reminderType = reminderTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reminderType", "reminderType", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    reminderAt = longAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0, 4 and 5 from -1 gives -1 - 1 - 16 - 32 = -50. So this branch runs only
        // when id, reminderType and reminderAt were all present, which is what lets the two casts
        // below hold.
        if (mask == -50) {
            return MessageReminder(
                id = id as String,
                workspaceId = workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId", reader),
                channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
                messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
                reminderType = reminderType as MessageReminder.ReminderType,
                reminderAt = reminderAt
            )
        } else {
            // Two threads may both look the constructor up before either stores it; each stores
            // the same constructor.
            val localConstructor: Constructor<MessageReminder> = this.constructorRef ?: run {
                val constructor = MessageReminder::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, MessageReminder.ReminderType::class.java,
                    Long::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
                constructor
            }

            // The trailing mask and null fill the Int and marker parameters requested above, and
            // absent properties are passed as null with their mask bits still set.
            return localConstructor.newInstance(
                id,
                workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId", reader),
                channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
                messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
                reminderType,
                reminderAt, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageReminder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as options, and reminderAt always goes through the
        // nullable Long adapter, even when it is null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("workspaceId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("reminderType")
        reminderTypeAdapter.toJson(writer, value.reminderType)
        writer.name("reminderAt")
        longAdapter.toJson(writer, value.reminderAt)
        writer.endObject()
    }
}
