/*
 * Converts a list of blocks to and from a JSON string through one list adapter that is built on
 * first use. Failures yield null rather than throwing.
 */
package com.alrilia.feature.conversation.data.blocks

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import app.json.adapters.BlockListAdapterFactory

object BlockAdapter {
    @Suppress("unchecked_cast")
    private val lazyAdapter by lazy {
        BlockListAdapterFactory.createBlockAdapter()
    }

    /** The block list adapter itself, for registering with a Moshi builder. */
    val instance: JsonAdapter<List<Block>> get() = lazyAdapter

    @FromJson
    fun fromJson(json: String?): List<Block>? =
        try {
            // Null or blank input yields null, and so does any parse exception.
            if (json.isNullOrBlank()) null else lazyAdapter.fromJson(json)
        } catch (_: Exception) {
            null
        }

    @ToJson
    fun toJson(blocks: List<Block>?): String? =
        try {
            // An empty list also serializes to null, so an empty list and an absent list read back
            // alike.
            if (blocks.isNullOrEmpty()) null else lazyAdapter.toJson(blocks)
        } catch (_: Exception) {
            null
        }
}
