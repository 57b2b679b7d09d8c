/*
 * Entry-set base that delegates lookup and removal to the builder of the EntrySet it is cast to.
 */
package app.collections

internal abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    final override fun contains(element: E): Boolean {
        return (this as EntrySet<K, V>).builder.containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        val builder = (this as EntrySet<K, V>).builder
        builder.checkIsMutable()
        val index = builder.findKey(element.key)
        // An entry matches only when its key is present and its stored value is equal.
        if (index < 0 || builder.values!![index] != element.value) return false
        builder.removeKeyAtIndex(index)
        return true
    }
}
