package app.util

import android.net.Uri
import app.entity.AccountState
import app.entity.DndPeriodEntity
import app.profile.ActiveUserData
import app.ui.LazyRegistry
import app.ui.ResettableLazy
import com.alrilia.feature.database.embedded.User

/**
 * Static helpers that read no object state.
 */
object UserUtils {

    /** Packs two ints into one long, [high] in the upper 32 bits and [low] in the lower 32 bits. */
    @JvmStatic
    fun packInts(high: Int, low: Int): Long = (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)

    /** Shifts [bits] to the position of [slot]; each slot takes three bits and slots repeat every ten. */
    @JvmStatic
    fun bitsForSlot(bits: Int, slot: Int): Int = bits shl (slot % 10 * 3 + 1)

    /**
     * The " (Me)" suffix is added whatever the account state.
     */
    @JvmStatic
    fun getSelfDisplayName(user: User) = "${user.details.name} (Me)"

    @JvmStatic
    fun isDeactivated(user: User) = user.details.status == AccountState.DEACTIVATED

    /**
     * Only the DEACTIVATED state adds a suffix; every other state shows the bare name.
     */
    @JvmStatic
    fun getDisplayName(user: User): String = if (isDeactivated(user)) "${user.details.name} (deactivated)" else user.details.name

    /** Whether [uri] is a content URI with the "media" authority. */
    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && "content" == uri.scheme && "media" == uri.authority

    /**
     * The comparison is case-sensitive: any string other than exactly "GET" or "HEAD" returns
     * true.
     */
    @JvmStatic
    fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

    /**
     * start and end are epoch seconds and both inclusive. An empty schedule gives false.
     */
    @JvmStatic
    fun isInDnd(schedule: List<DndPeriodEntity>): Boolean {
        val nowSeconds = System.currentTimeMillis() / 1000
        return schedule.any { entry -> entry.start <= nowSeconds && entry.end >= nowSeconds }
    }

    @JvmStatic
    fun toUserModel(user: User) = with(user.details) {
        ActiveUserData(
            userId = userId,
            displayName = name,
            title = title,
            email = email,
            avatar = avatar,
            fullAvatar = avatarFullSize,
            customStatus = customStatus,
            isInDnd = isInDnd(user.dndPeriods),
            userRole = role,
            isOnline = user.presenceAndStatus?.presence ?: true,
        )
    }
}

internal fun <T> LazyRegistry.lazily(initializer: () -> T): ResettableLazy<T> =
    ResettableLazy(this, initializer)
