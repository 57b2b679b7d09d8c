/*
 * Pairs a read-only active flag with a reset operation, without extending Entity.
 */
package app.feature

interface Resettable {
    val isActive: Boolean
    fun reset()
}
