/*
 * Holds a nullable, reassignable DelegateTarget reference and an empty generic nested Holder
 * class.
 */
package app.linkify

class Delegating {
    @JvmField
    var delegate: DelegateTarget? = null

    class Holder<T>
}
