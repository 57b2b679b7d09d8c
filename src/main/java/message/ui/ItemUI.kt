/*
 * Sealed root type that CallInfoItemUI, LinkPreviewUI and BlockUI all extend.
 */
package message.ui

sealed interface ItemUI
