/*
 * Reads and writes RetentionPolicy JSON objects through Moshi. Every nested Policy goes through
 * one shared Policy adapter, and the overrides map goes through a map adapter built from a
 * parameterized type. fromJson fills nullable locals as keys arrive in any order and skips unknown
 * keys. Only after endObject does it check that every required field was seen, so the error names
 * the first missing property in constructor order. toJson emits the six keys in declaration order
 * and refuses a null RetentionPolicy.
 */
package com.alrilia.feature.retention.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RetentionPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<RetentionPolicy>() {
    /**
     * Selection indices follow this order, from 0 for allowOverride to 5 for publicChannelsPolicy.
     * The when branches below depend on it, so reordering the names means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "allowOverride", "channelOverrides", "dmsPolicy", "filesPolicy",
        "privateChannelsPolicy", "publicChannelsPolicy",
    )

    /**
     * Resolved for the primitive boolean type, which matches the non-null allowOverride field.
     */
    private val allowOverrideAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "allowOverride")

    /**
     * Built for Map<String, Policy>, with Moshi supplying the adapter for the Policy values. The
     * field may be null or absent.
     */
    private val channelOverridesAdapter: JsonAdapter<Map<String, Policy>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java, Policy::class.java,
            ),
            emptySet(),
            "channelOverrides",
        )

    /**
     * One adapter serves all four Policy fields; the "dmsPolicy" name only labels it in Moshi's
     * lookup errors.
     */
    private val policyAdapter: JsonAdapter<Policy> =
        moshi.adapter(Policy::class.java, emptySet(), "dmsPolicy")

    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(RetentionPolicy)") }

    override fun fromJson(reader: JsonReader): RetentionPolicy {
        // Each local stays null until its key is read, which tells a missing key apart from one
        // that was present.
        var allowOverride: Boolean? = null
        var channelOverrides: Map<String, Policy>? = null
        var dmsPolicy: Policy? = null
        var filesPolicy: Policy? = null
        var privateChannelsPolicy: Policy? = null
        var publicChannelsPolicy: Policy? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> allowOverride = allowOverrideAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("allowOverride", "allowOverride", reader)
                // There is no null check here, so an absent or null channelOverrides key leaves
                // the map null, which the model allows.
                1 -> channelOverrides = channelOverridesAdapter.fromJson(reader)
                // A null value for a required Policy key fails at once with unexpectedNull, rather
                // than later as a missing property.
                2 -> dmsPolicy = policyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dmsPolicy", "dmsPolicy", reader)
                3 -> filesPolicy = policyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("filesPolicy", "filesPolicy", reader)
                4 -> privateChannelsPolicy = policyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("privateChannelsPolicy", "privateChannelsPolicy", reader)
                5 -> publicChannelsPolicy = policyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("publicChannelsPolicy", "publicChannelsPolicy", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: JSON with only allowOverride and dmsPolicy passes the loop but throws
        // missingProperty for filesPolicy here.
        return RetentionPolicy(
            allowOverride = allowOverride ?: throw Util.missingProperty("allowOverride", "allowOverride", reader),
            channelOverrides = channelOverrides,
            dmsPolicy = dmsPolicy ?: throw Util.missingProperty("dmsPolicy", "dmsPolicy", reader),
            filesPolicy = filesPolicy ?: throw Util.missingProperty("filesPolicy", "filesPolicy", reader),
            privateChannelsPolicy = privateChannelsPolicy ?: throw Util.missingProperty("privateChannelsPolicy", "privateChannelsPolicy", reader),
            publicChannelsPolicy = publicChannelsPolicy ?: throw Util.missingProperty("publicChannelsPolicy", "publicChannelsPolicy", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RetentionPolicy?) {
        // Accepts only a non-null RetentionPolicy; wrap the adapter with nullSafe() to allow null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("allowOverride")
        allowOverrideAdapter.toJson(writer, value_.allowOverride)
        writer.name("channelOverrides")
        // This is written even when channelOverrides is null; whether the key then appears depends
        // on the writer's serializeNulls setting.
        channelOverridesAdapter.toJson(writer, value_.channelOverrides)
        writer.name("dmsPolicy")
        policyAdapter.toJson(writer, value_.dmsPolicy)
        writer.name("filesPolicy")
        policyAdapter.toJson(writer, value_.filesPolicy)
        writer.name("privateChannelsPolicy")
        policyAdapter.toJson(writer, value_.privateChannelsPolicy)
        writer.name("publicChannelsPolicy")
        policyAdapter.toJson(writer, value_.publicChannelsPolicy)
        writer.endObject()
    }
}
