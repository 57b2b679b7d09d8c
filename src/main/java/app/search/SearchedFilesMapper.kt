/*
 * Turns one searched-file row and its optional joined file into a display item, marking whether
 * the current user owns it.
 */
package app.search

import app.chat.embedded.SearchFileEmbedded

class SearchedFilesMapper(private val repository: SearchRepository) {
  fun map(input: SearchFileEmbedded): SearchFileItem {
    val userId: String = repository.currentUserId()
    val id: String = input.searchFileEntity.fileId
    val name: String? = input.file?.name
    // With no joined file, all file fields are null and isUserOwner is false, since a null owner
    // never equals the non-null user id.
    return SearchFileItem(
      id = id,
      name = name,
      thumbnail = input.file?.thumbnail,
      path = input.file?.path,
      type = input.file?.mimeType,
      size = input.file?.size,
      isUserOwner = input.file?.owner == userId,
      ownerId = input.file?.owner,
      isDeleted = input.searchFileEntity.isDeleted
    )
  }
}
