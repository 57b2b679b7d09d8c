/*
 * Sealed type shared by status list rows such as HeaderStatusItem.
 */
package app.customstatus

sealed interface StatusItem
