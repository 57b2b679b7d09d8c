/*
 * Connection-state consumer whose invoke ignores every state it receives.
 */
package app.injection

import connection.ConnectionState

object NoOpConsumer : (ConnectionState) -> Unit {
    override fun invoke(state: ConnectionState) {}
}
