package chat

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped view model shared by the conversation screens of one activity (channel list,
 * thread details), so they live as long as the activity rather than a single fragment.
 */
class ConversationSharedViewModel : ViewModel()
