/*
 * Converts UserProfileUpdated events to and from JSON objects with short keys, and maps each key
 * to one constructor argument or inherited property. fromJson reads the keys in any order into
 * local variables, then builds the object once the whole JSON object has been read. Only after
 * construction does it set workspaceId and requestId, which are not constructor parameters. toJson
 * writes the same keys in a fixed order. Both directions rely on the adapters held in the fields,
 * which are created once per Moshi instance.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileUpdatedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfileUpdated>() {

    /**
     * The position of each key here is the index that selectName returns in fromJson, so key 0 is
     * "uN" and key 19 is "rid"; reordering this list without renumbering the when branches would
     * assign values to the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "uN", "uE", "uId", "afp", "asp", "tz", "atz", "pt", "pp", "cs", "st", "ro", "ib",
        "cb", "sts", "au", "puE", "aBot", "wId", "rid"
    )

    /**
     * One adapter serves every required String field, not just "uN"; the name passed here only
     * labels it.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uN")

    /**
     * Shared by the two required flags "atz" and "aBot".
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "atz")

    /**
     * customStatus may be null, so a JSON null or a missing "cs" key both leave it null instead of
     * throwing.
     */
    val csAdapter: JsonAdapter<Cs?> = moshi.adapter(Cs::class.java, emptySet(), "cs")

    /**
     * Used for the optional fields ib, cb, sts, au and rid, where a JSON null is kept as null.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ib")

    override fun fromJson(reader: JsonReader): UserProfileUpdated {
        reader.beginObject()
        var uN: String? = null
        var uE: String? = null
        var uId: String? = null
        var afp: String? = null
        var asp: String? = null
        var tz: String? = null
        var atz: Boolean? = null
        var pt: String? = null
        var pp: String? = null
        var cs: Cs? = null
        var st: String? = null
        var ro: String? = null
        var ib: String? = null
        var cb: String? = null
        var sts: String? = null
        var au: String? = null
        var puE: String? = null
        var aBot: Boolean? = null
        var wId: String? = null
        var rid: String? = null
        // Tells an explicit "rid": null apart from a missing "rid" key, since both leave rid
        // itself null.
        var rid_set = false

        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // For a required field, an explicit JSON null fails at once with the key name,
                // before the rest of the object is read.
                0 -> uN = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uN", "uN", reader)
                1 -> uE = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uE", "uE", reader)
                2 -> uId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                3 -> afp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afp", "afp", reader)
                4 -> asp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asp", "asp", reader)
                5 -> tz = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tz", "tz", reader)
                6 -> atz = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atz", "atz", reader)
                7 -> pt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pt", "pt", reader)
                8 -> pp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pp", "pp", reader)
                // No null check here, unlike the required fields.
                9 -> cs = csAdapter.fromJson(reader)
                10 -> st = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st", "st", reader)
                11 -> ro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ro", "ro", reader)
                12 -> ib = nullableStringAdapter.fromJson(reader)
                13 -> cb = nullableStringAdapter.fromJson(reader)
                14 -> sts = nullableStringAdapter.fromJson(reader)
                15 -> au = nullableStringAdapter.fromJson(reader)
                16 -> puE = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("puE", "puE", reader)
                17 -> aBot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aBot", "aBot", reader)
                18 -> wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                19 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields sent by the server do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is reported here through missingProperty; the five
        // nullable fields simply stay null.
        return UserProfileUpdated(
            userName = uN ?: throw Util.missingProperty("uN", "uN", reader),
            userEmail = uE ?: throw Util.missingProperty("uE", "uE", reader),
            userId = uId ?: throw Util.missingProperty("uId", "uId", reader),
            avatarFullPath = afp ?: throw Util.missingProperty("afp", "afp", reader),
            avatarSmallPath = asp ?: throw Util.missingProperty("asp", "asp", reader),
            timeZone = tz ?: throw Util.missingProperty("tz", "tz", reader),
            autoTimeZone = atz ?: throw Util.missingProperty("atz", "atz", reader),
            profileTitle = pt ?: throw Util.missingProperty("pt", "pt", reader),
            profilePicture = pp ?: throw Util.missingProperty("pp", "pp", reader),
            customStatus = cs,
            statusText = st ?: throw Util.missingProperty("st", "st", reader),
            role = ro ?: throw Util.missingProperty("ro", "ro", reader),
            inviteBot = ib,
            createdBy = cb,
            statusEmoji = sts,
            adminUser = au,
            primaryUserEmail = puE ?: throw Util.missingProperty("puE", "puE", reader),
            appBotFlag = aBot ?: throw Util.missingProperty("aBot", "aBot", reader)
        ).apply {
            // A missing "wId" keeps whatever default the base class gives, instead of writing null
            // over it.
            workspaceId = wId ?: workspaceId
            // requestId is only touched when "rid" was present, so {"rid": null} clears it but an
            // absent key leaves the default.
            if (rid_set) requestId = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: UserProfileUpdated?) {
        // The adapter rejects a null event itself; callers that need to write null must wrap it
        // with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written on every call, including wId and rid, so the output has the same
        // keys that fromJson reads.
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
        writer.name("atz")
        booleanAdapter.toJson(writer, value.autoTimeZone)
        writer.name("pt")
        stringAdapter.toJson(writer, value.profileTitle)
        writer.name("pp")
        stringAdapter.toJson(writer, value.profilePicture)
        writer.name("cs")
        csAdapter.toJson(writer, value.customStatus)
        writer.name("st")
        stringAdapter.toJson(writer, value.statusText)
        writer.name("ro")
        stringAdapter.toJson(writer, value.role)
        writer.name("ib")
        nullableStringAdapter.toJson(writer, value.inviteBot)
        writer.name("cb")
        nullableStringAdapter.toJson(writer, value.createdBy)
        writer.name("sts")
        nullableStringAdapter.toJson(writer, value.statusEmoji)
        writer.name("au")
        nullableStringAdapter.toJson(writer, value.adminUser)
        writer.name("puE")
        stringAdapter.toJson(writer, value.primaryUserEmail)
        writer.name("aBot")
        booleanAdapter.toJson(writer, value.appBotFlag)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 40 equals the length of the fixed label: 21 characters before the type
        // name, 18 for the type name, and 1 for the closing parenthesis.
        return buildString(40) { append("GeneratedJsonAdapter(UserProfileUpdated)") }
    }
}
