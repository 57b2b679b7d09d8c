/*
 * Shows or hides archived channels by writing the flag into the view model's showArchived state.
 */
package app.newmessage.ui

import com.alrilia.feature.newmessage.NewMessageViewModel

public inline fun NewMessageViewModel.includeArchivedChannels(include: Boolean) {
    showArchived.value = include
}
