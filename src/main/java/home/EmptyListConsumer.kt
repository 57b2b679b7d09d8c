/*
 * A no-op callback that accepts any list and ignores it.
 */
package home

val EmptyConsumer = EmptyListConsumer@{ list: List<*> -> }
