package app.workspace

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import app.calls.scope.DateTimeUtils
import app.entity.MemberRole
import app.events.usecase.UpdateToDefaultTimeZoneUseCase
import app.theme.ThemeMode
import app.ui.LazyRegistry
import app.util.lazily
import com.alrilia.R

/**
 * setUserId stores its argument as the workspace timezone, not a user id.
 */
class WorkspacePreferences(
    @JvmField val context: android.content.Context,
    val updateToDefaultTimeZoneUseCase: UpdateToDefaultTimeZoneUseCase
) : UserIdStore, ActiveWorkspaceStore {

    /** The workspace time zone id, as [getUserId] gives it: the holder the other screens read it from. */
    override var workspaceId: String?
        get() = timezoneId
        set(value) {
            if (value != null) setUserId(value)
        }

    private var cachedWorkspaceId: String? = null
    private var cachedUserId: String? = null

    fun readString(key: String): String? =
        getPreferences().getString(key, null)

    fun getString(key: String): String? = readString(key)

    private val timezoneChanges = LazyRegistry()
    /**
     * Computed once and cached until timezoneChanges is reset. Falls back to the default zone id when no
     * timezone is stored.
     */
    val timezoneId: String by timezoneChanges.lazily {
        readString("WORKSPACE_TIMEZONE") ?: DateTimeUtils.defaultTimeZoneId()
    }

    /**
     * The save must come before reset. apply() updates the in-memory map at once, so the next read
     * of timezoneId sees the new value.
     */
    override fun getUserId(): String = timezoneId

    override fun setUserId(timezoneId: String) {
        saveString("WORKSPACE_TIMEZONE", timezoneId)
        timezoneChanges.reset()
    }

    /**
     * Android caches SharedPreferences per file name, so calling this on every read reopens
     * nothing.
     */
    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )

    fun saveString(key: String, value: String?) {
        with(getPreferences().edit()) {
            putString(key, value)
            apply()
        }
    }

    fun putString(key: String, value: String?) = saveString(key, value)

    fun getActiveWorkspaceId(): String? = readString("ACTIVE_WORKSPACE")

    fun getActiveUserId(): String? = readString("ACTIVE_USER")

    fun setActiveWorkspaceId(workspaceId: String) = saveString("ACTIVE_WORKSPACE", workspaceId)

    fun setActiveUserId(userId: String) = saveString("ACTIVE_USER", userId)

    @JvmName("getActiveWorkspaceIdOrNull")
    fun getWorkspaceId(): String? = getActiveWorkspaceId()
    fun currentWorkspaceId(): String? = getActiveWorkspaceId()

    fun currentUserId(): String? = getActiveUserId()

    @get:JvmName("activeWorkspaceIdValue")
    val activeWorkspaceId: String? get() = getActiveWorkspaceId()

    @get:JvmName("activeUserIdValue")
    val activeUserId: String? get() = getActiveUserId()

    /** Sent as the RequestId header; the same for the whole process. */
    val tag: String get() = preferenceKey

    /** Sent as the RequestId header; the same value as [tag]. */
    val requestId: String get() = preferenceKey

    /** The active workspace's id, empty when none is active. */
    val id: String get() = getActiveWorkspaceId().orEmpty()

    fun id(): String? = getActiveWorkspaceId()

    fun workspaceId(): String? = getActiveWorkspaceId()

    /** The active user's id. */
    val userId: String?
        @JvmName("activeUserIdOrNull") get() = getActiveUserId()

    fun secondaryId(): String? = getActiveUserId()

    /** The workspace time zone id (see [timezoneId]). */
    val timezone: String get() = timezoneId

    /** The features enabled for the active workspace. */
    val features: Set<String>
        @JvmName("featureSet") get() = getFeatures()

    fun isAdmin(): Boolean = isOwnerOrAdministrator()

    /** The channel open on screen; kept in memory only, set and cleared by the conversation screen. */
    var activeChannelId: String? = null
    var activeThreadId: String? = null

    /** The stored workspace timezone, null until one is saved. */
    val cachedTimezone: String? get() = readString("WORKSPACE_TIMEZONE")

    var themeMode: ThemeMode
        get() = readString("APP_THEME")?.let { ThemeMode.valueOf(it) } ?: ThemeMode.SYSTEM
        set(value) = saveString("APP_THEME", value.name)

    /**
     * A missing role gives false. A stored string that is not a MemberRole constant makes valueOf
     * throw.
     */
    fun hasRole(role: MemberRole): Boolean =
        readString("USER_ROLE")?.let { MemberRole.valueOf(it) } == role

    fun isOwnerOrAdministrator(): Boolean =
        hasRole(MemberRole.OWNER) || hasRole(MemberRole.ADMINISTRATOR)

    fun isGuest(): Boolean =
        hasRole(MemberRole.GUEST_SINGLE_CHANNEL) || hasRole(MemberRole.GUEST_MULTI_CHANNEL)

    /**
     * With no stored theme this uses SYSTEM, which follows the device's night-mode bit.
     */
    fun isDarkTheme() =
        when (readString("APP_THEME")?.let { ThemeMode.valueOf(it) } ?: ThemeMode.SYSTEM) {
            ThemeMode.SYSTEM ->
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES

            ThemeMode.DAY -> false
            ThemeMode.NIGHT -> true
        }

    fun getFeatures(): Set<String> =
        getPreferences().getStringSet("FEATURES", setOf()).orEmpty()

    /**
     * Only session keys are removed; APP_THEME survives. The cached timezoneId is reset as well.
     */
    fun clearSession() {
        with(getPreferences().edit()) {
            remove("ACTIVE_WORKSPACE")
            remove("ACTIVE_USER")
            remove("WORKSPACE_NAME")
            remove("WORKSPACE_TIMEZONE")
            remove("USER_ROLE")
            remove("REFERRER")
            remove("FEATURES")
            remove("USER_GROUPS")
            remove("OAUTH2_STATE")
            remove("OAUTH2_NONCE")
            remove("DEFAULT_REMINDER_TIME_HOURS")
            remove("DEFAULT_REMINDER_TIME_MINUTES")
            apply()
        }
        timezoneChanges.reset()
    }

    companion object {
        val preferenceKey = java.util.UUID.randomUUID().toString()
    }

}
