/*
 * Optional per-item formatting flags; a null flag leaves that style off, just as false does.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TextStyle(
    var bold: Boolean? = null,
    var italic: Boolean? = null,
    var strike: Boolean? = null,
    var code: Boolean? = null
) : Parcelable
