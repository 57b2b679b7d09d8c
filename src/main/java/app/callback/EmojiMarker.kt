/*
 * Sealed marker interface with no members, usable as a closed type tag.
 */
package app.callback

internal sealed interface EmojiMarker
