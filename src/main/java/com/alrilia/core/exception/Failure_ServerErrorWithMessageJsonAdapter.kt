package com.alrilia.core.exception

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2

import on.b_2

internal class Failure_ServerErrorWithMessageJsonAdapter(
    moshi: f0_2,
) : t_2<Failure.ServerErrorWithMessage>() {

    /**
     * The when branches below rely on this order: 0 is "message", 1 is "code".
     */
    private val options = x_2.a_2.a("message", "code")

    private val stringAdapter: t_2<String> = moshi.c(
        String::class.java,
        emptySet(),
        "message",
    )

    private val intAdapter: t_2<Int> = moshi.c(
        Int::class.javaPrimitiveType,
        emptySet(),
        "code",
    )

    override fun b(reader: x_2): Failure.ServerErrorWithMessage {
        var messageResult: String? = null
        var codeResult: Int? = null

        reader.b()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }

                0 -> {
                    // An explicit JSON null for either field throws rather than being stored.
                    messageResult = stringAdapter.b(reader) ?: throw b_2.m(
                        "message",
                        "message",
                        reader,
                    )
                }

                1 -> {
                    codeResult = intAdapter.b(reader) ?: throw b_2.m(
                        "code",
                        "code",
                        reader,
                    )
                }
            }
        }
        reader.f()

        // Both fields are required, so a body lacking either one throws instead of producing a
        // partial object.
        return Failure.ServerErrorWithMessage(
            message = messageResult ?: throw b_2.g(
                "message",
                "message",
                reader,
            ),
            code = codeResult ?: throw b_2.g("code", "code", reader),
        )
    }

    override fun f(writer: b0_2, value_: Failure.ServerErrorWithMessage?) {
        // A null value is rejected, so nullable writes need a wrapping adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("message")
        stringAdapter.f(writer, value_.message)

        writer.p("code")
        intAdapter.f(writer, value_.code)

        writer.g()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Failure.ServerErrorWithMessage)"
    }
}
