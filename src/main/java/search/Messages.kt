/*
 * Message-results search tab whose count string becomes its label, empty by default.
 */
package search

import com.alrilia.R

data class MessagesTab(val count: String = "") : SearchTab(count, R.string.search_messages_tab)
