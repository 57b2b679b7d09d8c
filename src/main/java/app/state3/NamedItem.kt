/*
 * Declares an entity that supplies a title and a subtitle string.
 */
package app.state3

interface NamedItem: Entity {
    fun getTitle(): String

    fun getSubtitle(): String
}
