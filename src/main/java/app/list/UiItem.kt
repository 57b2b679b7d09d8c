/*
 * Sealed, so its implementations stay in this package and module, and a when over UiItem can be
 * exhaustive.
 */
package app.list

sealed interface UiItem
