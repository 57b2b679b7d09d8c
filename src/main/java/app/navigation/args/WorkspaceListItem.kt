/*
 * Sealed root for list rows, so that a when over a row can be exhaustive.
 */
package app.navigation.args

sealed interface WorkspaceListItem
