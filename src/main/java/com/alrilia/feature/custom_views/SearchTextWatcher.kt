/*
 * Sends the search field's full text to the owning view's current listener after every edit, as a
 * SearchChannelTextChange.
 */
package com.alrilia.feature.custom_views

import android.text.Editable

class SearchTextWatcher(private val view: SearchChannelView) : app.ui.common2.SearchTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // A null editable becomes the string "null" through Kotlin's nullable toString.
        view.listener?.onEvent(
            SearchChannelView.SearchChannelEvent.SearchChannelTextChange(query = editable.toString())
        )
    }
}
