package com.alrilia.feature.conversation.data

import mn.b0_2
import mn.f0_2
import mn.j0_2
import mn.t_2
import mn.x_2
import on.b_2
import java.lang.reflect.Constructor

class ThreadRootInfoJsonAdapter(
    moshi: f0_2,
) : t_2<ThreadRootInfo>() {
    /**
     * R returns an index into this list, so the when branches in b must follow this order.
     */
    private val options: x_2.a_2 = x_2.a_2.a(
        "lastReplyTimestamp",
        "lastReplyTimestampMilli",
        "lastMarkTimestamp",
        "lastMarkTimestampMilli",
        "repliers",
        "repliesCount",
        "isFollowing",
    )

    private val nullableStringAdapter: t_2<String?> = moshi.c(
        String::class.java,
        emptySet(),
        "lastReplyTimestamp",
    )

    private val longAdapter: t_2<Long> = moshi.c(
        Long::class.javaPrimitiveType,
        emptySet(),
        "lastReplyTimestampMilli",
    )

    private val listOfStringAdapter: t_2<List<String>> =
        moshi.c(j0_2.d(List::class.java, String::class.java), emptySet(), "repliers")

    private val intAdapter: t_2<Int> = moshi.c(
        Int::class.javaPrimitiveType,
        emptySet(),
        "repliesCount",
    )

    private val booleanAdapter: t_2<Boolean> = moshi.c(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isFollowing",
    )

    /**
     * Two threads may both look the constructor up; either result is stored, and both are equal.
     */
    @Volatile
    private var constructorRef: Constructor<ThreadRootInfo>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ThreadRootInfo)"

    /**
     * A null from a non-null field's adapter throws inside the loop. A required key that never
     * appears throws after the loop.
     */
    override fun b(reader: x_2): ThreadRootInfo {
        var localLastReplyTimestamp: String? = null
        var lastReplyTimestamp: Long? = null
        var localLastMarkTimestamp: String? = null
        var lastMarkTimestamp: Long? = null
        var repliers: List<String>? = null
        var repliesCount: Int? = null
        var isFollowing: Boolean? = null

        // Bit i stands for constructor parameter i and stays set while that parameter keeps its
        // default. It starts as -1, so every bit is set.
        var localIsFollowing = -1
        reader.b()
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }
                0 -> {
                    localLastReplyTimestamp = nullableStringAdapter.b(reader)
                    // Clears bit 0, which belongs to lastReplyTimestamp, the first parameter.
                    localIsFollowing = localIsFollowing and 1.inv()
                }
                1 -> {
                    lastReplyTimestamp = longAdapter.b(reader)
                        ?: throw b_2.m(
                            "lastReplyTimestampMilli",
                            "lastReplyTimestampMilli",
                            reader,
                        )
                }
                2 -> {
                    localLastMarkTimestamp = nullableStringAdapter.b(reader)
                    // Clears bit 2, which belongs to lastMarkTimestamp, the third parameter.
                    localIsFollowing = localIsFollowing and 4.inv()
                }
                3 -> {
                    lastMarkTimestamp = longAdapter.b(reader)
                        ?: throw b_2.m(
                            "lastMarkTimestampMilli",
                            "lastMarkTimestampMilli",
                            reader,
                        )
                }
                4 -> {
                    repliers = listOfStringAdapter.b(reader)
                        ?: throw b_2.m(
                            "repliers",
                            "repliers",
                            reader,
                        )
                }
                5 -> {
                    repliesCount = intAdapter.b(reader)
                        ?: throw b_2.m(
                            "repliesCount",
                            "repliesCount",
                            reader,
                        )
                }
                6 -> {
                    isFollowing = booleanAdapter.b(reader)
                        ?: throw b_2.m(
                            "isFollowing",
                            "isFollowing",
                            reader,
                        )
                }
            }
        }
        reader.f()

        // Each remaining field has no default, so each must have been read by now.
        val constructorLastReplyTimestamp = lastReplyTimestamp
            ?: throw b_2.g("lastReplyTimestampMilli",
                "lastReplyTimestampMilli",
                reader)

        val constructorLastMarkTimestamp = lastMarkTimestamp
            ?: throw b_2.g("lastMarkTimestampMilli",
                "lastMarkTimestampMilli",
                reader)

        val constructorRepliers = repliers
            ?: throw b_2.g("repliers", "repliers", reader)

        val constructorRepliesCount = repliesCount
            ?: throw b_2.g("repliesCount", "repliesCount", reader)

        val constructorIsFollowing = isFollowing
            ?: throw b_2.g("isFollowing", "isFollowing", reader)

        // -1 and 1.inv() and 4.inv() gives 0xFFFFFFFA. At that value both defaulted fields were
        // read, so the plain constructor is enough.
        return if (localIsFollowing == 0xFFFFFFFA.toInt()) {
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
            // the Int mask and b_2.c. Any change to the class's parameters must be repeated here.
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
                        b_2.c
                    )
                        .also { constructorRef = it }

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

    /**
     * Each key is written, in the same order as options, including the nullable ones.
     */
    override fun f(writer: b0_2, value: ThreadRootInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("lastReplyTimestamp")
        nullableStringAdapter.f(writer, value.lastReplyTimestamp)
        writer.p("lastReplyTimestampMilli")
        longAdapter.f(writer, value.lastReplyTimestampMilli)
        writer.p("lastMarkTimestamp")
        nullableStringAdapter.f(writer, value.lastMarkTimestamp)
        writer.p("lastMarkTimestampMilli")
        longAdapter.f(writer, value.lastMarkTimestampMilli)
        writer.p("repliers")
        listOfStringAdapter.f(writer, value.repliers)
        writer.p("repliesCount")
        intAdapter.f(writer, value.repliesCount)
        writer.p("isFollowing")
        booleanAdapter.f(writer, value.isFollowing)
        writer.g()
    }
}
