/*
 * Does nothing with its Unit argument; SettingsCollectLambda uses it as the success branch.
 */
package app.channel.settings

internal object UnitNoOpConsumer : (Unit) -> Unit {

    override fun invoke(p1: Unit) {}
}
