/*
 * Converts ReportDetails to and from JSON objects using Moshi. fromJson matches each key against a
 * fixed options table by index and reads both fields through one shared String adapter. It skips
 * unknown keys and fails on fields that are null or missing. toJson writes both fields in a fixed
 * order.
 */
package com.alrilia.feature.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportDetails>() {

    /**
     * The index of each name here must match the branch numbers in fromJson: 0 is issue, 1 is
     * additionalDetail.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("issue", "additionalDetail")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "issue"
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("ReportDetails")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ReportDetails {
        var issue1: String? = null
        var additionalDetail1: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown key, and both the key and its value are
            // skipped. If a key appears twice, the later value wins.
            when (reader.selectName(this.options)) {
                // An explicit JSON null throws at once rather than leaving the field unset.
                0 -> issue1 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "issue",
                    "issue",
                    reader
                )
                1 -> additionalDetail1 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "additionalDetail",
                "additionalDetail",
                reader
            )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null and throws here; for example {"issue":"x"} fails on
        // additionalDetail.
        return ReportDetails(
            issue = issue1 ?: throw Util.missingProperty(
                "issue",
                "issue",
                reader
            ),
            additionalDetail = additionalDetail1 ?: throw Util.missingProperty(
                "additionalDetail",
                "additionalDetail",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportDetails?) {
        // Null cannot be written directly; callers need a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("issue")
        this.stringAdapter.toJson(writer, value_.issue)
        writer.name("additionalDetail")
        this.stringAdapter.toJson(writer, value_.additionalDetail)
        writer.endObject()
    }
}
