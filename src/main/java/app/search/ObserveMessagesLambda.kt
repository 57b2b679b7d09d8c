/*
 * Works as a no-argument factory that asks the repository's search DAO for a paging source of
 * searched messages.
 */
package app.search

import androidx.paging.PagingSource
import app.chat.embedded.SearchMessageEmbedded

class ObserveMessagesLambda(private val repository: SearchRepository) :
  () -> PagingSource<Int, SearchMessageEmbedded> {
  override fun invoke(): PagingSource<Int, SearchMessageEmbedded> {
    return repository.searchDao.observeMessages()
  }
}
