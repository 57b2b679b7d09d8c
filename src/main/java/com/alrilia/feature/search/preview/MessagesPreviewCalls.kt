package com.alrilia.feature.search.preview

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.conversation.actions.UiMessageItem

/** The id of the message a row shows. */
internal val UiMessageItem.messageId: String
    get() = id

/**
 * Opens the details of a message over the preview. With shouldClear the details go on the back
 * stack, so back returns to the preview.
 */
internal fun MessagesPreviewActivity.showMessage(rootMessageId: String, messageId: String?, shouldClear: Boolean) =
    showMessageDetails(rootMessageId, messageId, shouldClear)

/**
 * The messages followed by the header row. The list is laid out in reverse, so the header, placed
 * after the oldest message, shows above it.
 */
internal fun PagingDataAdapter<*, *>.withHeader(header: RecyclerView.Adapter<out RecyclerView.ViewHolder>): ConcatAdapter =
    ConcatAdapter(this, header)
