package com.alrilia.feature.conversation.data

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2
import on.b_2

/**
 * command, url and description share commandAdapter and have no null checks. usageHint is the one
 * required field.
 */
internal class SlashCommandJsonAdapter(moshi: f0_2) : t_2<SlashCommand>() {
    val options: x_2.a_2 = x_2.a_2.a("command", "url", "description", "usageHint")
    val commandAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "command")
    val usageHintAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "usageHint")
    override fun b(reader: x_2): SlashCommand {
        reader.b()
        var command: String? = null
        var url: String? = null
        var description: String? = null
        var usageHint: String? = null
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }

                0 -> command = commandAdapter.b(reader)
                1 -> url = commandAdapter.b(reader)
                2 -> description = commandAdapter.b(reader)
                // A JSON null for usageHint throws here. A missing usageHint key throws at
                // construction below.
                3 -> {
                    usageHint = usageHintAdapter.b(reader)
                    if (usageHint == null) {
                        throw b_2.m("usageHint", "usageHint", reader)
                    }
                }
            }
        }
        reader.f()
        return SlashCommand(
            command = command,
            url = url,
            description = description,
            usageHint = usageHint ?: throw b_2.g("usageHint", "usageHint", reader)
        )
    }

    /**
     * All four keys are written, with null emitted for unset optional fields.
     */
    override fun f(writer: b0_2, value_: SlashCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("command")
        commandAdapter.f(writer, value_.command)
        writer.p("url")
        commandAdapter.f(writer, value_.url)
        writer.p("description")
        commandAdapter.f(writer, value_.description)
        writer.p("usageHint")
        usageHintAdapter.f(writer, value_.usageHint)
        writer.g()
    }

    /**
     * 34 is the length of "GeneratedJsonAdapter(SlashCommand)": 20 + 1 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter").append('(').append("SlashCommand").append(')')
    }
}
