/*
 * Switches between two lists: true shows rvSearchResults and hides rvMessages, and false does the
 * reverse, so exactly one is visible.
 */
package com.alrilia.feature.newmessage

import android.view.View
import com.alrilia.databinding.NewMessageBinding

internal fun NewMessageFragment.SearchVisibilityUpdater(isVisible: Boolean) {
    val binding = binding as NewMessageBinding
    binding.rvSearchResults.visibility = if (isVisible) View.VISIBLE else View.GONE
    binding.rvMessages.visibility = if (isVisible) View.GONE else View.VISIBLE
}
