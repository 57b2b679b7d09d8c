package com.alrilia.feature.conversation.data

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2
import on.b_2

/**
 * Reads and writes Shortcut. name, displayName, url and shortcutType share one String adapter and
 * accept null or absence.
 */
internal class ShortcutJsonAdapter(moshi: f0_2) : t_2<Shortcut>() {
    val options: x_2.a_2 = x_2.a_2.a("name", "displayName", "url", "shortcutType", "description")
    val nameAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "name")
    val descriptionAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "description")
    override fun b(reader: x_2): Shortcut {
        reader.b()
        var name: String? = null
        var displayName: String? = null
        var url: String? = null
        var shortcutType: String? = null
        var description: String? = null
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }

                0 -> name = nameAdapter.b(reader)
                1 -> displayName = nameAdapter.b(reader)
                2 -> url = nameAdapter.b(reader)
                3 -> shortcutType = nameAdapter.b(reader)
                // Only description is checked. A JSON null throws here, and a missing key throws
                // when the result is built.
                4 -> {
                    description = descriptionAdapter.b(reader)
                    if (description == null) {
                        throw b_2.m("description", "description", reader)
                    }
                }
            }
        }
        reader.f()
        return Shortcut(
            name = name,
            displayName = displayName,
            url = url,
            shortcutType = shortcutType,
            description = description ?: throw b_2.g("description", "description", reader)
        )
    }

    /**
     * All five keys are always written, with nulls for unset optional values.
     */
    override fun f(writer: b0_2, value_: Shortcut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("name")
        nameAdapter.f(writer, value_.name)
        writer.p("displayName")
        nameAdapter.f(writer, value_.displayName)
        writer.p("url")
        nameAdapter.f(writer, value_.url)
        writer.p("shortcutType")
        nameAdapter.f(writer, value_.shortcutType)
        writer.p("description")
        descriptionAdapter.f(writer, value_.description)
        writer.g()
    }

    /**
     * 30 is the length of "GeneratedJsonAdapter(Shortcut)": 20 + 1 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter").append('(').append("Shortcut").append(')')
    }
}
