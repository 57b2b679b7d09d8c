package media

import javax.inject.Inject

/**
 * Media helper injected into the message screens (BaseMessagesFragment.mediaHelper).
 */
class MediaHelper @Inject constructor()
