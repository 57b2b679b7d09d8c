/*
 * Extends ValueHolder with a read-only EntityRepository of the same element type.
 */
package app.linkify

import w.EntityRepository
import w.ValueHolder

interface ItemSource<T> : ValueHolder<T> {
    val source: EntityRepository<T>
}
