package com.google.android.gms.internal.measurement

/**
 * A marker value compared by identity. [kind] groups the markers of one owner and [name] is what
 * it prints as.
 */
class NamedSymbol(@JvmField val kind: Int, @JvmField val name: String) {
    override fun toString(): String = "<$name>"
}
