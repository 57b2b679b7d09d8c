package com.alrilia.feature.conversation.data

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2
import on.b_2

/**
 * slashCommand, text and channel are required and share slashCommandAdapter. threadRootId is
 * optional.
 */
internal class SlashCommandRequestJsonAdapter(moshi: f0_2) : t_2<SlashCommandRequest>() {
    /**
     * The branch numbers in b follow this order: 0 slashCommand, 1 text, 2 channel, 3
     * threadRootId.
     */
    val options: x_2.a_2 = x_2.a_2.a("slashCommand", "text", "channel", "threadRootId")
    val slashCommandAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "slashCommand")
    /**
     * This is typed String? because threadRootId may be null. It is requested for the same String
     * class as slashCommandAdapter.
     */
    val threadRootIdAdapter: t_2<String?> = moshi.c(String::class.java, emptySet(), "threadRootId")

    /**
     * Unlike the other adapters here, toString returns a fixed literal instead of building the
     * string.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SlashCommandRequest)"
    override fun b(reader: x_2): SlashCommandRequest {
        var slashCommand: String? = null
        var text: String? = null
        var channel: String? = null
        var threadRootId: String? = null
        reader.b()
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }

                // An explicit JSON null for a required field throws at once, naming the field. An
                // absent key throws only after the whole object has been read.
                0 -> {
                    slashCommand = slashCommandAdapter.b(reader)
                    if (slashCommand == null) {
                        throw b_2.m(
                            "slashCommand",
                            "slashCommand",
                            reader
                        )
                    }
                }

                1 -> {
                    text = slashCommandAdapter.b(reader)
                    if (text == null) {
                        throw b_2.m(
                            "text",
                            "text",
                            reader
                        )
                    }
                }

                2 -> {
                    channel = slashCommandAdapter.b(reader)
                    if (channel == null) {
                        throw b_2.m(
                            "channel",
                            "channel",
                            reader
                        )
                    }
                }

                // There is no null check, so null and absence both give a null threadRootId.
                3 -> threadRootId = threadRootIdAdapter.b(reader)
            }
        }

        reader.f()

        return SlashCommandRequest(
            slashCommand = slashCommand ?: throw b_2.g(
                "slashCommand",
                "slashCommand",
                reader
            ),
            text = text ?: throw b_2.g("text", "text", reader),
            channel = channel ?: throw b_2.g("channel", "channel", reader),
            threadRootId = threadRootId
        )
    }

    /**
     * threadRootId is written even when it is null, so the output always has all four keys.
     */
    override fun f(writer: b0_2, value_: SlashCommandRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("slashCommand")
        slashCommandAdapter.f(writer, value_.slashCommand)
        writer.p("text")
        slashCommandAdapter.f(writer, value_.text)
        writer.p("channel")
        slashCommandAdapter.f(writer, value_.channel)
        writer.p("threadRootId")
        threadRootIdAdapter.f(writer, value_.threadRootId)
        writer.g()
    }
}
