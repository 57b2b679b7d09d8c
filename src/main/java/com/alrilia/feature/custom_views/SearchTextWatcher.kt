package com.alrilia.feature.custom_views

import android.text.Editable
import app.ui.base.SimpleTextWatcher

class SearchTextWatcher(private val view: SearchChannelView) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // Sends the whole current text after every edit, with no debounce.
        view.listener?.onEvent(
            SearchChannelView.SearchChannelEvent.SearchChannelTextChange(query = editable.toString())
        )
    }
}
