package adapters

import usersearch.SearchResultsAdapter
import usersearch.UserListAdapter

/**
 * Found apps are bot users, so the apps tab shows them with the people rows: the local list with
 * its count header (worded for apps by the header's apps flag) and the paged list of user rows.
 */
internal typealias SearchAppsAdapter = SearchResultsAdapter

internal typealias SearchAppsPagingAdapter = UserListAdapter
