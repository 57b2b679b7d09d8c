package com.alrilia.feature.conversation.data

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2
import on.b_2

/**
 * All three fields are required. rootId and rootText share rootIdAdapter, so changing it affects
 * both.
 */
internal class ThreadReplyInfoJsonAdapter(moshi: f0_2) : t_2<ThreadReplyInfo>() {
    val options: x_2.a_2 = x_2.a_2.a("rootId", "replySentToChannel", "rootText")
    val rootIdAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "rootId")
    val replySentToChannelAdapter: t_2<Boolean> =
        moshi.c<Boolean>(Boolean::class.java, emptySet(), "replySentToChannel")
    override fun b(reader: x_2): ThreadReplyInfo {
        reader.b()
        var rootId: String? = null
        var replySentToChannel: Boolean? = null
        var rootText: String? = null
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }

                // A value that is present but null throws here with the field name. A missing key
                // throws after the loop, when ThreadReplyInfo is built.
                0 -> {
                    rootId = rootIdAdapter.b(reader)
                    if (rootId == null) {
                        throw b_2.m("rootId", "rootId", reader)
                    }
                }

                1 -> {
                    // A missing replySentToChannel is an error and is never defaulted to false.
                    replySentToChannel = replySentToChannelAdapter.b(reader)
                    if (replySentToChannel == null) {
                        throw b_2.m(
                            "replySentToChannel", "replySentToChannel", reader
                        )
                    }
                }

                2 -> {
                    rootText = rootIdAdapter.b(reader)
                    if (rootText == null) {
                        throw b_2.m("rootText", "rootText", reader)
                    }
                }
            }
        }
        reader.f()
        // A key repeated in the input keeps its last value, because each branch overwrites its
        // variable.
        return ThreadReplyInfo(
            rootId = rootId ?: throw b_2.g("rootId", "rootId", reader),
            replySentToChannel = replySentToChannel ?: throw b_2.g(
                "replySentToChannel", "replySentToChannel", reader
            ),
            rootText = rootText ?: throw b_2.g("rootText", "rootText", reader)
        )
    }

    override fun f(writer: b0_2, value_: ThreadReplyInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("rootId")
        rootIdAdapter.f(writer, value_.rootId)
        writer.p("replySentToChannel")
        replySentToChannelAdapter.f(writer, value_.replySentToChannel)
        writer.p("rootText")
        rootIdAdapter.f(writer, value_.rootText)
        writer.g()
    }

    /**
     * 37 is the length of "GeneratedJsonAdapter(ThreadReplyInfo)": 20 + 1 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("ThreadReplyInfo").append(')')
    }
}
