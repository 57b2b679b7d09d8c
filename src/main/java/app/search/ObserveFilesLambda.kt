/*
 * Hands out a fresh paging source of searched files from the repository's search DAO on each call.
 */
package app.search

import androidx.paging.PagingSource
import app.chat.embedded.SearchFileEmbedded

class ObserveFilesLambda(private val repository: SearchRepository) : () -> PagingSource<Int, SearchFileEmbedded> {
  override fun invoke(): PagingSource<Int, SearchFileEmbedded> {
    return repository.searchDao.observeFiles()
  }
}
