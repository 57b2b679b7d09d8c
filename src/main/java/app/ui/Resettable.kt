/*
 * Single-method contract for objects that can be reset, such as ResettableLazy.
 */
package app.ui

interface Resettable {
    fun reset()
}
