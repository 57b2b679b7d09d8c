package app.json.adapters

import android.content.Context

import app.entity.AccountState

import com.google.android.gms.internal.measurement.kb_2
import com.google.android.gms.internal.measurement.nb_2

import cp.b_2

import ui.unit.d_2

import app.measurement.e0_2
import app.measurement.g1

object AppUtils : g1 {

    /**
     * Values are read once from the current resources, so a configuration change needs a fresh
     * call.
     */
    fun createDensity(context: Context): d_2 {
        val density = context.resources.displayMetrics.density
        val fontScale = context.resources.configuration.fontScale
        return d_2(density, fontScale)
    }

    // Packs the float's bits into the upper 32 bits and the flag into the lowest bit
    fun packFloatAndBool(f: Float, b: Boolean): Long {
        // Example: 1.0f has bits 0x3F800000, so with true the result is 0x3F80000000000001.
        val bits = f.toBits().toLong() shl 32
        return bits or ((if (b) 1L else 0L) and 0xFFFF_FFFFL)
    }

    /**
     * Matching is exact and case-sensitive; any other name, including an empty one, maps to
     * UNKNOWN.
     */
    fun parseStatus(statusString: String): AccountState {
        return try {
            AccountState.valueOf(statusString)
        } catch (ex: RuntimeException) {
            AccountState.UNKNOWN
        }
    }

    fun wrapArray(array: Array<Any?>): b_2<Any?> {
        return b_2(array)
    }

    override fun zza(): Any? {
        val flags = e0_2.a
        return (kb_2.e.get() as nb_2).a()
    }
}
