package app.collections

import a3.d_2

/** [capacity] is accepted but not used; the arrays start empty. */
class SimpleArrayMap<K, V>(capacity: Int = 0) {

    /** Hash codes of the stored keys. */
    var hashes: IntArray = d_2.e

    /** Keys and values, interleaved. */
    var array: Array<Any?> = d_2.i

    /** The current number of entries in the map. */
    var size = 0

    /**
     * Returns the index of a key in the set.
     *
     * @param key The key to search for.
     * @param hash The hash code of the key.
     * @return Returns the index of the key if it exists, else a negative integer.
     */
    fun indexOf(hash: Int, key: Any): Int {
        // An empty map returns -1 without reading hashes or array.
        val count = size
        if (count == 0) {
            return -1
        }

        // A negative result from d_2.a is returned unchanged as the not-found value.
        val index = d_2.a(count, hash, hashes)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        // Keys with equal hashes sit next to each other, so the scan stops at the first different
        // hash on either side.
        while (end < count && hashes[end] == hash) {
            if (key == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        for (i in index - 1 downTo 0) {
            if (hashes[i] != hash) break
            if (key == array[i shl 1]) return i
        }

        // Key not found -- return the bitwise complement of the end of the hash chain.
        return end.inv()
    }

    /**
     * Returns the index of the given null key or a negative value if it does not exist.
     */
    fun indexOfNull(): Int {
        val count = size
        if (count == 0) {
            return -1
        }

        // A null key is stored under hash 0, so its search runs along the run of zero hashes.
        val index = d_2.a(count, 0, hashes)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (array[index shl 1] == null) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        while (end < count && hashes[end] == 0) {
            if (array[end shl 1] == null) return end
            end++
        }

        // Search for a matching key before the index.
        for (i in index - 1 downTo 0) {
            if (hashes[i] != 0) break
            if (array[i shl 1] == null) return i
        }

        // Key not found -- return the bitwise complement of the end of the hash chain.
        return end.inv()
    }

    /**
     * Compare this map with other maps.  Two maps are considered to be equal
     * if they have the same mappings.
     *
     * @param other The object to compare against.  This can be a
     *               Map or a SimpleArrayMap instance.
     * @return `true` if the maps are equal, `false` if not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // A NullPointerException or ClassCastException raised while comparing makes the result
        // false; it is not thrown.
        return try {
            when (other) {
                is SimpleArrayMap<*, *> -> {
                    val map: SimpleArrayMap<Any?, Any?>? = other as SimpleArrayMap<Any?, Any?>
                    if (size != (map)!!.size) {
                        return false
                    }

                    for (i in 0 until size) {
                        val key = array[i shl 1]
                        val mine = array[(i shl 1) + 1]
                        val theirs: Int = if (key == null) map.indexOfNull() else map.indexOf(key.hashCode(), key)
                        val others = if (theirs >= 0) map.array[(theirs shl 1) + 1] else null

                        // A null value must be told apart from a missing key, so the other map
                        // must still contain the key.
                        if (mine == null) {
                            if (others != null || (if (key == null) map.indexOfNull() else map.indexOf(key.hashCode(), key)) < 0) {
                                return false
                            }
                        } else if (mine != others) {
                            return false
                        }
                    }
                    true
                }
                is Map<*, *> -> {
                    val map = other as Map<Any?, Any?>

                    if (size != map.size) {
                        return false
                    }

                    for (i in 0 until size) {
                        val key = array[i shl 1]
                        val mine = array[(i shl 1) + 1]
                        val theirs = map[key]

                        if (mine == null) {
                            // containsKey tells a key mapped to null apart from an absent key.
                            if (theirs != null || !map.containsKey(key)) {
                                return false
                            }
                        } else if (mine != theirs) {
                            return false
                        }
                    }
                    true
                }
                else -> false
            }
        } catch (ignored: NullPointerException) {
            false
        } catch (ignored: ClassCastException) {
            false
        }
    }

    /**
     * Returns the hash code value for this map. The hash code of a map is
     * computed by summing the hash codes of each key/value pair.
     */
    override fun hashCode(): Int {
        // Sums stored key hash xor value hash, so entry order does not matter. One entry with key
        // hash 3 and value hash 5 gives 6.
        val hashes = hashes
        val array = array
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = array[v]
            val hash = hashes[i]
            result += hash xor (value?.hashCode() ?: 0)
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }
        // Sizes the buffer at 28 characters per entry to cut down on regrowth.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = array[i shl 1]
            // Printing the map itself would recurse into toString, so a self-reference is shown as
            // "(this Map)".
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = array[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
