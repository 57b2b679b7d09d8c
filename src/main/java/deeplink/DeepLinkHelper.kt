package deeplink

import javax.inject.Inject

/**
 * Deep-link helper injected into the home screen; one new instance per injection.
 */
class DeepLinkHelper @Inject constructor()
