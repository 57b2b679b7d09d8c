package com.alrilia.feature.conversation.data

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2
import on.b_2

class ThumbnailJsonAdapter(
    moshi: f0_2,
) : t_2<Thumbnail>() {
    /**
     * This order differs from the constructor order. The indices in b follow this list, not the
     * class.
     */
    private val options: x_2.a_2 = x_2.a_2.a(
        "height", "path", "width"
    )

    private val nullableIntAdapter: t_2<Int?> = moshi.c(
        Int::class.javaObjectType,
        emptySet(), "height"
    )

    private val stringAdapter: t_2<String> = moshi.c(
        String::class.java,
        emptySet(), "path"
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(Thumbnail)"

    /**
     * height and width accept null or a missing key and stay null. Only path is required.
     */
    override fun b(reader: x_2): Thumbnail {
        var height: Int? = null
        var path: String? = null
        var width: Int? = null

        reader.b()
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }
                0 -> height = nullableIntAdapter.b(reader)
                // A null path throws at once. A path key that never appears throws after the loop.
                1 -> path = stringAdapter.b(reader)
                    ?: throw b_2.m(
                        "path", "path", reader
                    )
                2 -> width = nullableIntAdapter.b(reader)
            }
        }

        reader.f()

        val nonNullPath = path ?: throw b_2.g(
            "path",
            "path",
            reader
        )

        return Thumbnail(
            height = height,
            width = width,
            path = nonNullPath
        )
    }

    /**
     * The keys are written in options order, so the output lists height, then path, then width.
     */
    override fun f(writer: b0_2, value: Thumbnail?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.b()

        writer.p("height")
        nullableIntAdapter.f(writer, value.height)

        writer.p("path")
        stringAdapter.f(writer, value.path)

        writer.p("width")
        nullableIntAdapter.f(writer, value.width)

        writer.g()
    }
}
