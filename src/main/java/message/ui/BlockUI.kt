/*
 * Sealed subset of ItemUI; LinkPreviewUI keeps a list of these.
 */
package message.ui

sealed interface BlockUI : ItemUI
