package app.feature.callbacks

import app.ui.actions.LinkStyle

/**
 * A link found while typing; LinkSpans.linkifyEditable removes these before each new pass.
 */
class UrlMarkerSpan(
    url: String?,
    linkStyle: LinkStyle,
    autoDetected: Boolean,
) : UrlSpan(url, linkStyle, autoDetected)
