/*
 * Common sealed type for in-call items such as requests, messages and raised hands.
 */
package app.call.ui

sealed interface CallUiItem
