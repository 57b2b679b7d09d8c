/*
 * Success handler for result folds that discards the Unit value.
 */
package app.channel.settings

internal object UnitIgnoreConsumer : (Unit) -> Unit {

    override fun invoke(it: Unit) {}
}
