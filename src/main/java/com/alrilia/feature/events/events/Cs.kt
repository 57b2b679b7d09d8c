/*
 * Immutable holder of four required strings; toString prints each by its name.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cs(

    val co: String,

    val ea: String,

    val ex: String,

    val st: String
) {

    override fun toString(): String = "Cs(co=$co, ea=$ea, ex=$ex, st=$st)"
}
