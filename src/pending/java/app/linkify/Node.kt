/*
 * Abstract node with a nullable next link; capacity starts from Settings.current().value() at
 * construction.
 */
package app.linkify

abstract class Node {

    @JvmField
    var next: Node? = null

    @JvmField
    var capacity: Int = Settings.current().value()
}
