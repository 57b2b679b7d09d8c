package app.conversation.files2

/** The file of the row was tapped. */
internal fun FileActionListener.onItemChosen(holder: AttachmentsAdapter.BaseViewHolder, position: Int) =
    onItemClick(holder.item)

/** The delete button of the row's file was tapped. */
internal fun FileActionListener.onItemDeleted(holder: AttachmentsAdapter.BaseViewHolder, position: Int) =
    onItemDelete(holder.item)
