/*
 * Converts UpdatePostingPermissions to and from a JSON object with short keys. cId, ppat, ppam,
 * ppau and ppg go into the constructor, while wId and rid are set on the object after it is built.
 * Reading collects each key into a local and then checks that every constructor key was present.
 * Writing always emits all seven keys in a fixed order. Four adapters are built once from the
 * given Moshi and are shared by both directions.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UpdatePostingPermissionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdatePostingPermissions>() {

    /**
     * The key order fixes the indexes that fromJson matches on, from 0 for cId to 6 for rid, so
     * inserting a key shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "cId", "ppat", "ppam", "ppau", "ppg", "wId", "rid",
    )

    /* создаем адаптер для String */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "cId"
    )

    /* ppat, ppam - адаптер для примитивного boolean */
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "ppat"
    )

    /* ppau - адаптер для List<String> */
    private val stringListAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ),
        emptySet(),
        "ppau"
    )

    /* создаем адаптер для String (rid) */
    private val ridAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "rid"
    )

    /**
     * An explicit JSON null for any key except rid throws at once through unexpectedNull. A key
     * that never appears is caught only after the loop, through missingProperty. A repeated key is
     * not rejected, and its later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): UpdatePostingPermissions {
        reader.beginObject()
        var cId: String? = null
        var canPost: Boolean? = null
        var canReply: Boolean? = null
        var allowedUserIds: List<String>? = null
        var restriction: String? = null
        var workspaceId: String? = null

        // rid may be null, so a separate flag records whether the key appeared at all. This lets
        // {"rid": null} clear requestId, while an absent rid leaves it as it was.
        var rid: String? = null
        var isRidSetParsed = false

        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                0 -> cId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("cId", "cId", reader)

                1 -> canPost = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("ppat", "ppat", reader)

                2 -> canReply = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("ppam", "ppam", reader)

                3 -> allowedUserIds = stringListAdapter.fromJson(reader)
                    ?: throw unexpectedNull("ppau", "ppau", reader)

                4 -> restriction =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("ppg", "ppg", reader)

                5 -> workspaceId =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("wId", "wId", reader)

                6 -> {
                    rid = ridAdapter.fromJson(reader)
                    isRidSetParsed = true
                }

                -1 -> {
                    // selectName does not consume an unmatched name, so the name must be skipped
                    // before its value. Unknown keys are ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required keys are checked in constructor order, so if both cId and ppg are absent, the
        // error names cId.
        val result = UpdatePostingPermissions(
            channelId = cId
                ?: throw missingProperty("cId", "cId", reader),
            canPost = canPost
                ?: throw missingProperty("ppat", "ppat", reader),
            canReply = canReply
                ?: throw missingProperty("ppam", "ppam", reader),
            allowedUserIds = allowedUserIds
                ?: throw missingProperty("ppau", "ppau", reader),
            restriction = restriction
                ?: throw missingProperty("ppg", "ppg", reader),
        ).apply {
            // workspaceId and requestId are not constructor parameters, so they are assigned here.
            // A missing wId keeps the value the new object already holds.
            this.workspaceId = workspaceId ?: this.workspaceId
            if (isRidSetParsed) requestId = rid
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: UpdatePostingPermissions?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("ppat")
        booleanAdapter.toJson(writer, value.canPost)
        writer.name("ppam")
        booleanAdapter.toJson(writer, value.canReply)
        writer.name("ppau")
        stringListAdapter.toJson(writer, value.allowedUserIds)
        writer.name("ppg")
        stringAdapter.toJson(writer, value.restriction)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("UpdatePostingPermissions")
        append(')')
    }
}
