/*
 * Stateless function object that accepts Unit and does nothing with it.
 */
package com.alrilia.feature.channel.details

object IgnoreResultFunction : (Unit) -> Unit {
    override fun invoke(value: Unit) {}
}
