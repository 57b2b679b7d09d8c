/*
 * Wraps a publicly exposed mutable list that accepts any value, including null.
 */
package app.image

import java.util.ArrayList

class ItemList {
    val items = ArrayList<Any?>()
}
