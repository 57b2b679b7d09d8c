/*
 * Converts IncomingWebHook objects to and from JSON with Moshi, using twelve named keys. fromJson
 * reads the object one key at a time. It matches each name against options by index and keeps each
 * value in a local until endObject. It then builds the object, and throws if name, id,
 * workspaceUserId, avatar or timestampMilli never appeared. toJson writes the same twelve keys in
 * the same fixed order. The five delegate adapters are looked up once from the Moshi instance, and
 * three of them serve several fields each.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IncomingWebHookJsonAdapter(moshi: Moshi) : JsonAdapter<IncomingWebHook>() {
    /**
     * selectName returns a key's position in this list, so the numbered when branches in fromJson
     * depend on this exact order. Inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "id",
        "hidden",
        "timestamp",
        "description",
        "url",
        "workspaceUserId",
        "channelId",
        "disabled",
        "deleted",
        "avatar",
        "timestampMilli",
    )

    /**
     * This non-null String adapter is reused for name, id and workspaceUserId. Each call site adds
     * its own unexpectedNull check.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * Uses the boxed Boolean type so that a JSON null can come back as null. It is shared by
     * hidden, disabled and deleted, which may each be absent or null.
     */
    private val hiddenAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "hidden",
    )

    /**
     * This String adapter is shared by timestamp, description, url and channelId. Unlike the uses
     * of nameAdapter, a JSON null read through it is kept as null instead of throwing.
     */
    private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "timestamp",
    )

    private val avatarAdapter: JsonAdapter<ProfileImage> = moshi.adapter(ProfileImage::class.java, emptySet(), "avatar")
    /**
     * Looked up with the primitive long class, which is non-null by construction, so the `!!`
     * cannot fail.
     */
    private val timestampMilliAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "timestampMilli",
    )

    /**
     * If a key appears twice, the last occurrence wins, because each branch simply overwrites its
     * local.
     */
    override fun fromJson(reader: JsonReader): IncomingWebHook {
        // Every local starts null, so after the loop a null means the key was absent or, for
        // optional fields, explicitly null. For required fields this becomes a missingProperty
        // error.
        var name: String? = null
        var id: String? = null
        var hidden: Boolean? = null
        var timestamp: String? = null
        var description: String? = null
        var url: String? = null
        var workspaceUserId: String? = null
        var channelId: String? = null
        var disabled: Boolean? = null
        var deleted: Boolean? = null
        var avatar: ProfileImage? = null
        var timestampMilli: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Key order in the input does not matter. For example, {"id":"a","name":"b"} makes
            // selectName return 1 and then 0, and both locals are filled.
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here at once with unexpectedNull,
                // naming the key. The missing-property check after the loop only handles keys that
                // never appeared.
                0 -> {
                    name =
                        nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                }
                1 -> {
                    id =
                        nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }
                // Optional fields accept a JSON null and leave the local null, which is the same
                // result as an absent key.
                2 -> {
                    hidden = hiddenAdapter.fromJson(reader)
                }
                3 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                }
                4 -> {
                    description = timestampAdapter.fromJson(reader)
                }
                5 -> {
                    url = timestampAdapter.fromJson(reader)
                }
                // workspaceUserId is required like name and id, so a null value throws here.
                6 -> {
                    workspaceUserId =
                        nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "workspaceUserId",
                            "workspaceUserId",
                            reader,
                        )
                }
                // channelId is optional, unlike workspaceUserId, so a null value is kept.
                7 -> {
                    channelId =
                        timestampAdapter.fromJson(reader)
                }
                8 -> {
                    disabled =
                        hiddenAdapter.fromJson(reader)
                }
                9 -> {
                    deleted =
                        hiddenAdapter.fromJson(reader)
                }
                // The avatar object is decoded by whatever adapter Moshi supplies for
                // ProfileImage. Only a null result is rejected here.
                10 -> {
                    avatar = avatarAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                }
                // A required number; a null value fails here.
                11 -> {
                    timestampMilli = timestampMilliAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestampMilli", "timestampMilli", reader)
                }
                -1 -> {
                    // Both the name and its value must be consumed. Otherwise the next hasNext or
                    // selectName would land on the leftover value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-field checks run only after the whole object has been read, because a
        // required key may appear anywhere in it.
        reader.endObject()
        // Example: {"name":"n","id":"i","workspaceUserId":"w","avatar":{…},"timestampMilli":5}
        // builds a hook with the seven optional fields null. Dropping "avatar" from that input
        // throws missingProperty for avatar instead.
        return IncomingWebHook(
            name = name ?: throw Util.missingProperty(
                "name",
                "name",
                reader,
            ),
            id = id ?: throw Util.missingProperty(
                "id",
                "id",
                reader,
            ),
            hidden = hidden,
            timestamp = timestamp,
            description = description,
            url = url,
            workspaceUserId = workspaceUserId ?: throw Util.missingProperty(
                "workspaceUserId",
                "workspaceUserId",
                reader,
            ),
            channelId = channelId,
            disabled = disabled,
            deleted = deleted,
            avatar = avatar ?: throw Util.missingProperty(
                "avatar",
                "avatar",
                reader,
            ),
            timestampMilli = timestampMilli ?: throw Util.missingProperty(
                "timestampMilli",
                "timestampMilli",
                reader,
            ),
        )
    }

    /**
     * A null hook throws instead of being written as JSON null. Wrapping the adapter with
     * nullSafe() covers that case.
     */
    override fun toJson(writer: JsonWriter, value_: IncomingWebHook?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // All twelve keys are written in options order whatever their values. Whether a null
        // optional field actually appears in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("id")
        nameAdapter.toJson(writer, value_.id)
        writer.name("hidden")
        hiddenAdapter.toJson(writer, value_.hidden)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("description")
        timestampAdapter.toJson(writer, value_.description)
        writer.name("url")
        timestampAdapter.toJson(writer, value_.url)
        writer.name("workspaceUserId")
        nameAdapter.toJson(writer, value_.workspaceUserId)
        writer.name("channelId")
        timestampAdapter.toJson(writer, value_.channelId)
        writer.name("disabled")
        hiddenAdapter.toJson(writer, value_.disabled)
        writer.name("deleted")
        hiddenAdapter.toJson(writer, value_.deleted)
        writer.name("avatar")
        avatarAdapter.toJson(writer, value_.avatar)
        writer.name("timestampMilli")
        timestampMilliAdapter.toJson(writer, value_.timestampMilli)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IncomingWebHook)"
}
