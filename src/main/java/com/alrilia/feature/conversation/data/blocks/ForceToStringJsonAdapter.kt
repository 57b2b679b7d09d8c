/*
 * Reads a @ForceToString field as a String, turning null or any non-string JSON value into an
 * empty string, and writes it unchanged.
 */
package com.alrilia.feature.conversation.data.blocks

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ForceToStringJsonAdapter {
    @ToJson
    fun toJson(@ForceToString data: String): String = data

    @FromJson @ForceToString
    fun fromJson(any: Any?): String {
        if (any is String) return any
        return ""
    }
}
