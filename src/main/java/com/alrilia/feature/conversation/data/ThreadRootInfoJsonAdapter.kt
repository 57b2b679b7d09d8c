/*
 * Converts ThreadRootInfo to and from JSON with Moshi. fromJson reads the object once, matches
 * each key through options to a per-type delegate adapter, skips unknown keys, and then checks
 * that every required property arrived. A bitmask records which of the two defaulted string
 * parameters were present. When both were present it calls the constructor directly; otherwise it
 * goes through Kotlin's synthetic default-argument constructor, which it finds by reflection and
 * caches in constructorRef. toJson writes all seven properties under the same key names.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThreadRootInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ThreadRootInfo>() {
    /**
     * The order of these keys fixes the indices selectName returns in fromJson, 0 for
     * lastReplyTimestamp through 6 for isFollowing, so reordering them means renumbering the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lastReplyTimestamp",
        "lastReplyTimestampMilli",
        "lastMarkTimestamp",
        "lastMarkTimestampMilli",
        "repliers",
        "repliesCount",
        "isFollowing",
    )

    /**
     * Reused for both string properties, lastReplyTimestamp and lastMarkTimestamp.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lastReplyTimestamp",
    )

    /**
     * Reused for both Long properties; javaPrimitiveType requests the adapter for the primitive
     * long type.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "lastReplyTimestampMilli",
    )

    /**
     * Builds the parameterized List<String> type, because List::class.java alone would lose the
     * element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "repliers")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "repliesCount",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isFollowing",
    )

    /**
     * Holds the reflected default-argument constructor after the first lookup; it is volatile so
     * other threads see the stored reference, and a race can at worst repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ThreadRootInfo>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ThreadRootInfo)"

    override fun fromJson(reader: JsonReader): ThreadRootInfo {
        // Every local starts as null, so after the loop null means the key never appeared; a
        // repeated key overwrites the earlier value.
        var localLastReplyTimestamp: String? = null
        var lastReplyTimestamp: Long? = null
        var localLastMarkTimestamp: String? = null
        var lastMarkTimestamp: Long? = null
        var repliers: List<String>? = null
        var repliesCount: Int? = null
        var isFollowing: Boolean? = null

        // Starts at -1 with all bits set; clearing bit n marks constructor parameter n as
        // supplied, and only indices 0 and 2 are cleared below.
        var localIsFollowing = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value so that the reader
                    // stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localLastReplyTimestamp = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 even when the JSON value is null, so an explicit null is passed
                    // through as given rather than treated as absent.
                    localIsFollowing = localIsFollowing and 1.inv()
                }
                1 -> {
                    // A null result throws at once, naming the property; an absent key is caught
                    // after the loop by missingProperty instead.
                    lastReplyTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastReplyTimestampMilli",
                            "lastReplyTimestampMilli",
                            reader,
                        )
                }
                2 -> {
                    localLastMarkTimestamp = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, the index of lastMarkTimestamp in the constructor.
                    localIsFollowing = localIsFollowing and 4.inv()
                }
                3 -> {
                    lastMarkTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastMarkTimestampMilli",
                            "lastMarkTimestampMilli",
                            reader,
                        )
                }
                4 -> {
                    repliers = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "repliers",
                            "repliers",
                            reader,
                        )
                }
                5 -> {
                    repliesCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "repliesCount",
                            "repliesCount",
                            reader,
                        )
                }
                6 -> {
                    isFollowing = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isFollowing",
                            "isFollowing",
                            reader,
                        )
                }
            }
        }
        // Each required property missing from the object throws here, checked in parameter order,
        // so the first missing one is the one reported.
        reader.endObject()

        val constructorLastReplyTimestamp = lastReplyTimestamp
            ?: throw Util.missingProperty("lastReplyTimestampMilli",
                "lastReplyTimestampMilli",
                reader)

        val constructorLastMarkTimestamp = lastMarkTimestamp
            ?: throw Util.missingProperty("lastMarkTimestampMilli",
                "lastMarkTimestampMilli",
                reader)

        val constructorRepliers = repliers
            ?: throw Util.missingProperty("repliers", "repliers", reader)

        val constructorRepliesCount = repliesCount
            ?: throw Util.missingProperty("repliesCount", "repliesCount", reader)

        val constructorIsFollowing = isFollowing
            ?: throw Util.missingProperty("isFollowing", "isFollowing", reader)

        // 0xFFFFFFFA is all bits set except 0 and 2, a value reached only when both
        // lastReplyTimestamp and lastMarkTimestamp were read. For example, omitting
        // lastMarkTimestamp leaves -1 and 1.inv(), which is 0xFFFFFFFE, and that falls to the else
        // branch.
        return if (localIsFollowing == 0xFFFFFFFA.toInt()) {
            // Both defaulted values are present, so the plain constructor is enough and no
            // reflection is needed.
            ThreadRootInfo(
                lastReplyTimestamp = localLastReplyTimestamp as String?,
                lastReplyTimestampMilli = constructorLastReplyTimestamp,
                lastMarkTimestamp = localLastMarkTimestamp as String?,
                lastMarkTimestampMilli = constructorLastMarkTimestamp,
                repliers = constructorRepliers,
                repliesCount = constructorRepliesCount,
                isFollowing = constructorIsFollowing,
            )
        } else {
            // The parameter types must match the ThreadRootInfo parameters in order, followed by
            // the Int mask and Util.DEFAULT_CONSTRUCTOR_MARKER. Any change to the class's parameters must be repeated here.
            val localConstructor: Constructor<ThreadRootInfo> =
                constructorRef
                    ?: ThreadRootInfo::class.java.getDeclaredConstructor(
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { constructorRef = it }

            // Set bits in the mask tell the synthetic constructor to ignore the passed argument
            // and use the default. With mask 0xFFFFFFFE, for example, it keeps the
            // lastReplyTimestamp that was read and defaults lastMarkTimestamp to null.
            localConstructor.newInstance(
                localLastReplyTimestamp,
                constructorLastReplyTimestamp,
                localLastMarkTimestamp,
                constructorLastMarkTimestamp,
                constructorRepliers,
                constructorRepliesCount,
                constructorIsFollowing,
                localIsFollowing, // mask of the parameters left to their defaults
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ThreadRootInfo?) {
        // A null value is rejected; callers that must write null wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes each property in declaration order, including the nullable strings, and leaves
        // the handling of their nulls to nullableStringAdapter and the writer.
        writer.beginObject()
        writer.name("lastReplyTimestamp")
        nullableStringAdapter.toJson(writer, value.lastReplyTimestamp)
        writer.name("lastReplyTimestampMilli")
        longAdapter.toJson(writer, value.lastReplyTimestampMilli)
        writer.name("lastMarkTimestamp")
        nullableStringAdapter.toJson(writer, value.lastMarkTimestamp)
        writer.name("lastMarkTimestampMilli")
        longAdapter.toJson(writer, value.lastMarkTimestampMilli)
        writer.name("repliers")
        listOfStringAdapter.toJson(writer, value.repliers)
        writer.name("repliesCount")
        intAdapter.toJson(writer, value.repliesCount)
        writer.name("isFollowing")
        booleanAdapter.toJson(writer, value.isFollowing)
        writer.endObject()
    }
}
