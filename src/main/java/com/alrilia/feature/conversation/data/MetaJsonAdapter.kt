/*
 * Reads and writes Meta as a JSON object with three optional keys, handing each value to an
 * adapter obtained from the given Moshi. Reading matches keys by index through options and builds
 * Meta once the object closes. Writing emits the three keys in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.calls.model.CallMetaDto
import com.alrilia.feature.conversation.remind_me.MessageReminder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    /**
     * Index order must match the when branches: 0 is reminders, 1 is callMetaDto, 2 is affectedUsers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reminders", "callMetaDto", "affectedUsers")

    /**
     * Built from a parameterized list type so Moshi supplies a List<MessageReminder> adapter;
     * affectedUsersAdapter below follows the same pattern with AffectedUser.
     */
    private val remindersAdapter: JsonAdapter<List<MessageReminder>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            MessageReminder::class.java,
        ),
        emptySet(),
        "reminders",
    )

    private val callMetaDtoAdapter: JsonAdapter<CallMetaDto?> =
        moshi.adapter(CallMetaDto::class.java, emptySet(), "callMetaDto")

    private val affectedUsersAdapter: JsonAdapter<List<AffectedUser>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AffectedUser::class.java,
        ),
        emptySet(),
        "affectedUsers",
    )

    override fun toString(): String = "GeneratedJsonAdapter(Meta)"

    override fun fromJson(reader: JsonReader): Meta {
        reader.beginObject()

        var reminders: List<MessageReminder>? = null
        var callMetaDto: CallMetaDto? = null
        var affectedUsers: List<AffectedUser>? = null

        // Loops until the object ends. A key that appears twice overwrites the earlier value, so
        // {"reminders":[a],"reminders":[b]} keeps [b].
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are dropped along with their whole value, so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> reminders = remindersAdapter.fromJson(reader)

                1 -> callMetaDto = callMetaDtoAdapter.fromJson(reader)

                2 -> affectedUsers = affectedUsersAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Keys that never appeared leave their local at null, so Meta is built even from a partial
        // object.
        return Meta(
            reminders = reminders,
            callMetaDto = callMetaDto,
            affectedUsers = affectedUsers,
        )
    }

    /**
     * All keys are always written. Whether null values appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Meta?) {
        // A null Meta is refused instead of being written as JSON null; callers who need that must
        // use nullSafe(), as the message says.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()
        writer.name("reminders")
        remindersAdapter.toJson(writer, value_.reminders)
        writer.name("callMetaDto")
        callMetaDtoAdapter.toJson(writer, value_.callMetaDto)
        writer.name("affectedUsers")
        affectedUsersAdapter.toJson(writer, value_.affectedUsers)

        writer.endObject()
    }
}
