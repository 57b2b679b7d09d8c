package app.feature.callbacks

import app.ui.actions.LinkStyle

/**
 * A link set by hand; text under it is left alone by link detection.
 */
class LinkMarkerSpan(
    url: String?,
    linkStyle: LinkStyle,
) : UrlSpan(url, linkStyle, false)
