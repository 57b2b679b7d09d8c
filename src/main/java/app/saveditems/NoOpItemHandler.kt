/*
 * A shared handler that accepts a saved message item and does nothing.
 */
package app.saveditems

object NoOpItemHandler : (SavedMessageItem) -> Unit {
    override fun invoke(item: SavedMessageItem) {}
}
