/*
 * Converts NewUserInWorkspace events to and from JSON objects with short keys. fromJson reads the
 * object once, matching each key by its index in options and storing the value in a local. It then
 * checks the required values and builds the event through its constructor. workspaceId and
 * requestId are not constructor arguments, so they are set on the built event afterward. toJson
 * writes every key in a fixed order through the same four delegate adapters.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NewUserInWorkspaceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewUserInWorkspace>() {
    /**
     * Each key's position here is the branch number in fromJson, so inserting or reordering a key
     * shifts every later branch; for example "au" sits at 11 and is read into accountUpdatedAt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uN",
        "uE",
        "uId",
        "afp",
        "asp",
        "tz",
        "sts",
        "pt",
        "pp",
        "st",
        "ro",
        "au",
        "ib",
        "aBot",
        "wId",
        "rid"
    )

    /**
     * Shared by every required string key, not only "uN"; fromJson still guards each result with
     * an elvis, so a JSON null becomes an error instead of a stored null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "uN"
    )

    /**
     * Boxed Long type, so a JSON null is accepted; "au" is the only key that uses it, and its
     * result is stored without a null check.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "au"
    )

    /**
     * Nullable string delegate for the keys that may hold null, "ib" and "rid".
     */
    private val optStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "ib"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "aBot"
    )

    override fun fromJson(reader: JsonReader): NewUserInWorkspace {
        reader.beginObject()
        // Tracks whether "rid" appeared at all, since a null requestId cannot tell an absent key
        // from an explicit null.
        var hasRequestId = false
        var userName: String? = null
        var userEmail: String? = null
        var userId: String? = null
        var avatarFullPath: String? = null
        var avatarSmallPath: String? = null
        var timeZone: String? = null
        var status: String? = null
        var profileTitle: String? = null
        var profilePicture: String? = null
        var state: String? = null
        var role: String? = null
        var accountUpdatedAt: Long? = null
        var invitedBy: String? = null
        var isBot: Boolean? = null
        var workspaceId: String? = null
        var requestId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1; both the name and the value are skipped so the
                    // reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any required key throws JsonDataException via unexpectedNull; a
                // repeated key overwrites the earlier value, so the last one wins.
                0 -> userName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uN", "uN", reader)

                1 -> userEmail = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uE", "uE", reader)

                2 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uId", "uId", reader)

                3 -> avatarFullPath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("afp", "afp", reader)

                4 -> avatarSmallPath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("asp", "asp", reader)

                5 -> timeZone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tz", "tz", reader)

                6 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sts", "sts", reader)

                7 -> profileTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pt", "pt", reader)

                8 -> profilePicture = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pp", "pp", reader)

                9 -> state = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("st", "st", reader)

                10 -> role = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ro", "ro", reader)

                // No null check, so both a JSON null and an absent "au" leave accountUpdatedAt
                // null.
                11 -> accountUpdatedAt = longAdapter.fromJson(reader)

                12 -> invitedBy = optStringAdapter.fromJson(reader)

                13 -> isBot = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("aBot", "aBot", reader)

                // A null "wId" is an error, but the key itself is optional: if it is absent, the
                // fallback after parsing keeps the event's existing workspaceId.
                14 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wId", "wId", reader)

                15 -> {
                    // Sets the flag even when the value is null, so {"rid": null} later clears
                    // requestId while a missing "rid" leaves it untouched.
                    requestId = optStringAdapter.fromJson(reader)
                    hasRequestId = true
                }
            }
        }
        reader.endObject()
        // Required keys are checked in this order after the object closes, so when several are
        // missing the error names the first one; missing both "tz" and "uN" reports "uN".
        if (userName == null) throw Util.missingProperty("uN", "uN", reader)
        if (userEmail == null) throw Util.missingProperty("uE", "uE", reader)
        if (userId == null) throw Util.missingProperty("uId", "uId", reader)
        if (avatarFullPath == null) throw Util.missingProperty("afp", "afp", reader)
        if (avatarSmallPath == null) throw Util.missingProperty("asp", "asp", reader)
        if (timeZone == null) throw Util.missingProperty("tz", "tz", reader)
        if (status == null) throw Util.missingProperty("sts", "sts", reader)
        if (profileTitle == null) throw Util.missingProperty("pt", "pt", reader)
        if (profilePicture == null) throw Util.missingProperty("pp", "pp", reader)
        if (state == null) throw Util.missingProperty("st", "st", reader)
        if (role == null) throw Util.missingProperty("ro", "ro", reader)
        if (isBot == null) throw Util.missingProperty("aBot", "aBot", reader)
        val event = NewUserInWorkspace(
            userName = userName,
            userEmail = userEmail,
            userId = userId,
            avatarFullPath = avatarFullPath,
            avatarSmallPath = avatarSmallPath,
            timeZone = timeZone,
            status = status,
            profileTitle = profileTitle,
            profilePicture = profilePicture,
            state = state,
            role = role,
            accountUpdatedAt = accountUpdatedAt,
            invitedBy = invitedBy,
            isBot = isBot
        )
        // The elvis keeps whatever workspaceId the constructed event already holds when "wId" was
        // absent.
        event.workspaceId = workspaceId ?: event.workspaceId
        if(hasRequestId){
            event.requestId = requestId
        }
        return event
    }

    override fun toJson(writer: JsonWriter, value: NewUserInWorkspace?) {
        // A null value is rejected, and callers that want null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("uN")
        stringAdapter.toJson(writer, value.userName)
        writer.name("uE")
        stringAdapter.toJson(writer, value.userEmail)
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("afp")
        stringAdapter.toJson(writer, value.avatarFullPath)
        writer.name("asp")
        stringAdapter.toJson(writer, value.avatarSmallPath)
        writer.name("tz")
        stringAdapter.toJson(writer, value.timeZone)
        writer.name("sts")
        stringAdapter.toJson(writer, value.status)
        writer.name("pt")
        stringAdapter.toJson(writer, value.profileTitle)
        writer.name("pp")
        stringAdapter.toJson(writer, value.profilePicture)
        writer.name("st")
        stringAdapter.toJson(writer, value.state)
        writer.name("ro")
        stringAdapter.toJson(writer, value.role)
        writer.name("au")
        longAdapter.toJson(writer, value.accountUpdatedAt)
        writer.name("ib")
        optStringAdapter.toJson(writer, value.invitedBy)
        writer.name("aBot")
        booleanAdapter.toJson(writer, value.isBot)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        optStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NewUserInWorkspace)"
}
