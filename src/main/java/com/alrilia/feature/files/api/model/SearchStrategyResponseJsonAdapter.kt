package com.alrilia.feature.files.api.model

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2
import on.b_2
import po.w_2

class SearchStrategyResponseJsonAdapter(moshi: f0_2) :
    t_2<SearchStrategyResponse>() {
    public override fun toString(): String = "GeneratedJsonAdapter(SearchStrategyResponse)"

    /**
     * Index order must match the when branches below.
     */
    private val options: x_2.a_2 = x_2.a_2.a("cursor", "result")

    private val nullableFileCursorAdapter: t_2<FileCursor?> =
        moshi.c(FileCursor::class.java, w_2.d, "cursor")

    private val searchFilesResponseAdapter: t_2<SearchFilesResponse> =
        moshi.c(SearchFilesResponse::class.java, w_2.d,
            "result")

    public override fun b(reader: x_2): SearchStrategyResponse {
        var cursor: FileCursor? = null
        var result: SearchFilesResponse? = null
        reader.b()
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    // Unknown names are skipped along with their values.
                    reader.a0()
                    reader.f0()
                }
                // cursor stays null if it is absent or explicitly null.
                0 -> cursor = nullableFileCursorAdapter.b(reader)
                // An explicit null result throws here; a missing one throws after the loop.
                1 -> result = searchFilesResponseAdapter.b(reader)
                         ?: throw b_2.m("result", "result", reader)
            }
        }
        reader.f()
        return SearchStrategyResponse(
            cursor = cursor,
            result = result ?: throw b_2.g("result", "result", reader)
        )
    }

    public override fun f(writer: b0_2, value: SearchStrategyResponse?) {
        // Nulls are refused; wrap with nullSafe() to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("cursor")
        nullableFileCursorAdapter.f(writer, value.cursor)
        writer.p("result")
        searchFilesResponseAdapter.f(writer, value.result)
        writer.g()
    }
}
