/*
 * Converts Policy objects to and from JSON objects with Moshi, reading the two known keys and
 * skipping any others. fromJson collects each key into a local and builds the Policy only after
 * endObject. A missing or null policy string therefore fails with the reader's path, while
 * deleteInDays may be absent or null. toJson writes the keys in a fixed order and rejects a null
 * Policy.
 */
package com.alrilia.feature.retention.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyJsonAdapter(moshi: Moshi) : JsonAdapter<Policy>() {
    /**
     * The position of each name is the value selectName returns: 0 for deleteInDays, 1 for policy,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deleteInDays", "policy")

    /**
     * The boxed Long type lets this field hold null, so a JSON null here is accepted.
     */
    private val deleteInDaysAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "deleteInDays")

    private val policyAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "policy")

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(Policy)") }

    override fun fromJson(reader: JsonReader): Policy {
        var deleteInDays: Long? = null
        // Holds the policy value; if it is still null after the loop, the key never appeared.
        var flow: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deleteInDays = deleteInDaysAdapter.fromJson(reader)
                1 -> flow = policyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("policy", "policy", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // A duplicate key overwrites the earlier value, because the last value read wins.
        return Policy(
            deleteInDays = deleteInDays,
            policy = flow ?: throw Util.missingProperty("policy", "policy", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Policy?) {
        // Accepts only a non-null Policy; wrap the adapter with nullSafe() to allow null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("deleteInDays")
        deleteInDaysAdapter.toJson(writer, value_.deleteInDays)
        writer.name("policy")
        policyAdapter.toJson(writer, value_.policy)
        writer.endObject()
    }
}
