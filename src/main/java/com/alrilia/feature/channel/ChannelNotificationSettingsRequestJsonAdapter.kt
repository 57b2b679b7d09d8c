/*
 * Converts ChannelNotificationSettingsRequest to and from a JSON object with the keys desktop,
 * mobile, notifyAboutRepliesInThreads and muted. Reading matches each key against options by
 * position. A key given twice keeps its last value. The object is built only after endObject, so
 * missing required keys are reported at that point. Writing emits all four keys in a fixed order,
 * and both directions share the per-field adapters created once in the constructor.
 */
package com.alrilia.feature.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelNotificationSettingsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelNotificationSettingsRequest>() {

    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so reordering these names means
     * reordering those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "desktop",
            "mobile",
            "notifyAboutRepliesInThreads",
            "muted"
        )
    private val desktopAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "desktop"
    )
    private val mobileAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "mobile"
    )
    /**
     * This single Boolean adapter serves both notifyAboutRepliesInThreads and muted.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "notifyAboutRepliesInThreads"
    )

    override fun fromJson(reader: JsonReader): ChannelNotificationSettingsRequest? {
        // Each field starts as null, so after the loop a null means the key never arrived, or for
        // desktop that it arrived as JSON null.
        var desktop: String? = null
        var mobile: String? = null
        var notifyAboutRepliesInThreads: Boolean? = null
        var muted: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for any other key.
            when (reader.selectName(options)) {
                // desktop accepts null, so no check follows here.
                0 -> desktop = desktopAdapter.fromJson(reader)
                1 -> mobile = mobileAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                2 -> notifyAboutRepliesInThreads = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "notifyAboutRepliesInThreads",
                        "notifyAboutRepliesInThreads",
                        reader
                    )
                3 -> muted = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("muted", "muted", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key is skipped as well, so extra keys are ignored
                    // and do not make the read fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields still null here were absent from the JSON; for example, an object with
        // only mobile and muted fails with missingProperty for notifyAboutRepliesInThreads.
        return ChannelNotificationSettingsRequest(
            desktop = desktop,
            mobile = mobile
                ?: throw Util.missingProperty(
                    "mobile",
                    "mobile",
                    reader
                ),
            notifyAboutRepliesInThreads = notifyAboutRepliesInThreads
                ?: throw Util.missingProperty(
                    "notifyAboutRepliesInThreads",
                    "notifyAboutRepliesInThreads",
                    reader
                ),
            muted = muted ?: throw Util.missingProperty("muted", "muted", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelNotificationSettingsRequest?) {
        if (value_ == null) {
            // This adapter cannot write a null request itself; nullSafe() returns a wrapper that
            // writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("desktop")
        // Whether a null desktop appears as a null entry or is dropped depends on the writer's
        // serializeNulls setting.
        desktopAdapter.toJson(writer, value_.desktop)
        writer.name("mobile")
        mobileAdapter.toJson(writer, value_.mobile)
        writer.name("notifyAboutRepliesInThreads")
        booleanAdapter.toJson(writer, value_.notifyAboutRepliesInThreads)
        writer.name("muted")
        booleanAdapter.toJson(writer, value_.muted)
        writer.endObject()
    }

    /**
     * 56 is the exact length of GeneratedJsonAdapter(ChannelNotificationSettingsRequest): 21
     * characters of prefix, 34 of type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("ChannelNotificationSettingsRequest")
        append(')')
    }
}
