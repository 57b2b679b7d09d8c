/*
 * A shared callback that does nothing, used where an action is required.
 */
package app.drafts

object NoOpAction : (() -> Unit) {
    override operator fun invoke() {}
}
