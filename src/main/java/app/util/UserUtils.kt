package app.util

import android.net.Uri
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.entity.AccountState
import app.profile.ActiveUserData
import app.ui.LazyRegistry
import app.ui.ResettableLazy
import com.google.android.gms.internal.measurement.wa_2
import com.google.android.gms.internal.measurement.xa_2
import com.alrilia.feature.database.embedded.User
import cp.m_2
import j3.i_2
import mp.b_2
import mp.j_2
import mp.s_2
import rp.h_2
import app.measurement.e0_2
import app.measurement.g1
import so.d_2
import w.c_2
import w.v_2
import w.w_2

/**
 * UserUtils is the g1 implementation through zza; its other members are static helpers that read
 * no object state.
 */
object UserUtils : g1 {

    /** Packs two ints into one long, [high] in the upper 32 bits and [low] in the lower 32 bits. */
    @JvmStatic
    fun packInts(high: Int, low: Int): Long = (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)

    /** Shifts [bits] to the position of [slot]; each slot takes three bits and slots repeat every ten. */
    @JvmStatic
    fun bitsForSlot(bits: Int, slot: Int): Int = bits shl (slot % 10 * 3 + 1)

    /**
     * Returns the lambda remembered in [composer] for [key], creating and remembering it the first time,
     * and hands it [block].
     */
    @JvmStatic
    fun composableLambda(composer: c_2, key: Int, block: m_2): ComposableLambdaImpl {
        // Opens a group keyed by key, and every path reaches composer.l() below, so each opened
        // group is closed again.
        composer.c(key)
        val slot = composer.d()
        // The stored slot is compared against the c_2.a_2.a sentinel; only then is a new instance
        // created and handed to composer.k.
        val result = if (slot === c_2.a_2.a) {
            ComposableLambdaImpl(key, true).also { composer.k(it) }
        } else {
            slot as ComposableLambdaImpl
        }
        // The block is set on every call, so a reused instance always runs the latest block passed
        // in.
        result.i(block)
        composer.l()
        return result
    }

    /**
     * Nothing is remembered here, so each call returns a separate instance.
     */
    @JvmStatic
    fun composableLambdaInstance(key: Int, block: m_2, tracked: Boolean): ComposableLambdaImpl {
        val result = ComposableLambdaImpl(key, tracked)
        result.i(block)
        return result
    }

    /**
     * The " (Me)" suffix is added whatever the account state.
     */
    @JvmStatic
    fun User.getSelfDisplayName() = "${details.name} (Me)"

    @JvmStatic
    val User.isDeactivated get() = details.status == AccountState.DEACTIVATED

    /**
     * Only the DEACTIVATED state adds a suffix; every other state shows the bare name.
     */
    @JvmStatic
    fun User.getDisplayName(): String = if (isDeactivated) "${this.details.name} (deactivated)" else this.details.name

    /**
     * Reuses the continuation held by an [h_2] delegate when it can be claimed and reset,
     * otherwise creates a new [j_2].
     */
    @JvmStatic
    fun <T> getOrCreateCancellableContinuation(delegate: d_2<T>): j_2<T> {
        // Any delegate other than h_2 gets a new j_2 in mode 1, and no reuse is tried.
        if (delegate !is h_2<*>) {
            return j_2(1, delegate)
        }
        var claimed: j_2<T>? = null
        // Claims the delegate's field by swapping in the rp.i_2.e marker; a null field means there
        // is nothing to reuse.
        while (true) {
            val updater = h_2.y
            val state = updater.get(delegate)
            val reusableClaimed = rp.i_2.e
            if (state == null) {
                updater.set(delegate, reusableClaimed)
                break
            }
            if (state is j_2<*>) {
                var swapped = false
                while (true) {
                    // Retries the swap only while the field still holds the same j_2; if the field
                    // changed, the outer loop reads it again.
                    if (updater.compareAndSet(delegate, state, reusableClaimed)) {
                        swapped = true
                        break
                    }
                    if (updater.get(delegate) !== state) {
                        break
                    }
                }
                if (swapped) {
                    @Suppress("UNCHECKED_CAST")
                    claimed = state as j_2<T>
                    break
                }
                continue
            }
            // A marker or Throwable value falls through and is read again; any other value is
            // rejected.
            if (state !== reusableClaimed && state !is Throwable) {
                throw IllegalStateException("Inconsistent state $state")
            }
        }
        if (claimed != null) {
            val stateUpdater = j_2.x
            val claimedState = stateUpdater.get(claimed)
            val reset: Boolean
            // A claimed instance whose s_2 state has a non-null d gets claimed.o() instead of
            // reuse, and a new j_2 is built below.
            if (claimedState is s_2 && claimedState.d != null) {
                claimed.o()
                reset = false
            } else {
                // Resets both fields of the claimed instance so that it can be returned for reuse.
                j_2.w.set(claimed, 536870911)
                stateUpdater.set(claimed, b_2.d)
                reset = true
            }
            if (reset) {
                return claimed
            }
        }
        return j_2(2, delegate)
    }

    /** Whether [uri] is a content URI with the "media" authority. */
    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && "content" == uri.scheme && "media" == uri.authority

    /** Keys whose value is non-null with both flags unset and that match [predicate]. */
    @JvmStatic
    fun LinkedHashMap<String, i_2?>.filterRequiredKeys(predicate: (String) -> Boolean): ArrayList<String> {
        // Order follows this map's iteration order, so the result keeps the original key order.
        val required = LinkedHashMap<String, i_2?>()
        for ((key, value) in this) {
            if (value != null && !value.b && !value.c) {
                required[key] = value
            }
        }
        val result = ArrayList<String>()
        for (key in required.keys) {
            if (predicate(key)) {
                result.add(key)
            }
        }
        return result
    }

    /**
     * The comparison is case-sensitive: any string other than exactly "GET" or "HEAD" returns
     * true.
     */
    @JvmStatic
    fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

    /** True when [first] is null, or when both values are [w_2]. */
    @JvmStatic
    fun areCompatible(first: v_2?, second: v_2?): Boolean = first == null || (first is w_2 && second is w_2)

    @JvmStatic
    fun <T> resettableLazy(registry: LazyRegistry, initializer: () -> T): ResettableLazy<T> =
        ResettableLazy(registry, initializer)

    @JvmStatic
    fun User.toUserModel() = with(this.details) {
        ActiveUserData(
            id = id,
            username = name,
            statusMessage = statusMessage,
            email = email,
            avatar = avatar,
            fullAvatar = fullAvatar,
            customStatus = customStatus,
            isInDnd = androidx.window.layout.d_2.i(dndPeriods),
            role = role,
            isOnline = presenceAndStatus?.presence ?: true,
        )
    }

    override fun zza(): Any {
        // Reads e0_2.a first, which loads e0_2.
        e0_2.a
        return (xa_2.e.get() as wa_2).g().toInt()
    }
}
