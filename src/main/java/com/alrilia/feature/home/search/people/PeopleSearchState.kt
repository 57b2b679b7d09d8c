/*
 * Holds people search results either as a full in-memory user list or as a PagingData stream of
 * user elements.
 */
package com.alrilia.feature.home.search.people

import androidx.paging.PagingData
import search.SearchUser

sealed class PeopleSearchState {
    data class LocalUserState(
        val users: List<SearchUser>
    ) : PeopleSearchState()
    data class UserPagingState(
        val pagingData: PagingData<SearchUser.UserElement>
    ) : PeopleSearchState()
}
