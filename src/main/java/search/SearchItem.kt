/*
 * Common sealed parent of the channel, file and message search item types.
 */
package search

sealed interface SearchItem {
}
