/*
 * Converts PushNotificationFile to and from JSON. fromJson reads each key by its index in options
 * into a local. It then requires "fId", "p", "mt" and "n" and builds the data class, while "th"
 * may be absent or null. toJson writes all five keys in declaration order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class PushNotificationFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushNotificationFile>() {
    /**
     * This order must match the when indices 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fId", "p", "th", "mt", "n")

    /**
     * Labelled for "fId" but shared by every required string key, including p, mt and n.
     */
    private val fileIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "fId"
    )

    /**
     * Nullable delegate, so "th" accepts a JSON null without error.
     */
    private val thumbnailAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "th"
    )

    override fun fromJson(reader: JsonReader): PushNotificationFile {
        reader.beginObject()
        var fileId: String? = null
        var preview: String? = null
        var thumbnail: String? = null
        var mimeType: String? = null
        var fileName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> fileId = fileIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fId", "fId", reader)

                1 -> preview = fileIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("p", "p", reader)

                // No null check, so an explicit null and an absent "th" both end up as null.
                2 -> thumbnail = thumbnailAdapter.fromJson(reader)

                3 -> mimeType = fileIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mt", "mt", reader)

                4 -> fileName = fileIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("n", "n", reader)
            }
        }
        reader.endObject()
        // Checked in this order, so when both "p" and "n" are missing the error names "p".
        if (fileId == null) throw Util.missingProperty("fId", "fId", reader)
        if (preview == null) throw Util.missingProperty("p", "p", reader)
        if (mimeType == null) throw Util.missingProperty("mt", "mt", reader)
        if (fileName == null) throw Util.missingProperty("n", "n", reader)
        return PushNotificationFile(
            fId = fileId,
            p = preview,
            th = thumbnail,
            mt = mimeType,
            n = fileName
        )
    }

    override fun toJson(writer: JsonWriter, value: PushNotificationFile?) {
        // Null input throws; wrap this adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("fId")
        fileIdAdapter.toJson(writer, value.fId)
        writer.name("p")
        fileIdAdapter.toJson(writer, value.p)
        writer.name("th")
        thumbnailAdapter.toJson(writer, value.th)
        writer.name("mt")
        fileIdAdapter.toJson(writer, value.mt)
        writer.name("n")
        fileIdAdapter.toJson(writer, value.n)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PushNotificationFile)"
}
