/*
 * Holds the status being edited and the recent and suggested lists as LiveData. On construction it
 * starts a coroutine that polls the current user's stored expiry. The poll reads the active
 * workspace and user from the repository's WorkspacePreferences and looks the user up in
 * WorkspaceUsersDao. Once the stored expiresAt has passed, it calls clearCustomStatus and stops
 * when that succeeds. CustomStatusData turns a ClearAfter option into an absolute expiresAt in
 * epoch milliseconds, using the zone id that UserIdStore.getUserId returns.
 */
package app.customstatus

import app.calls.scope.DateTimeUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.customstatus.listeners.CustomExpiryDate
import app.errors.SingleLiveEvent
import app.ui.common2.BaseViewModel
import app.workspace.UserIdStore
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import com.alrilia.feature.workspace.WorkspaceRepository
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import result.Result

class CustomStatusViewModel(
    val workspaceRepository: WorkspaceRepository,
    val customStatusRepository: CustomStatusRepository,
    val workspaceTimezone: UserIdStore,
) : BaseViewModel() {

    val mutableStatus = MutableLiveData<CustomStatusData>()
    val status: LiveData<CustomStatusData> = mutableStatus

    val mutableStatuses = MutableLiveData<CustomStatusRepository.Statuses>()
    val statuses: LiveData<CustomStatusRepository.Statuses> = mutableStatuses

    val deletedStatusEvents = SingleLiveEvent<CustomStatusDefinitions>()
    val clearedEvents = SingleLiveEvent<Unit>()

    private var expiryJob: Job? = null

    init {
        expiryJob?.cancel()
        expiryJob = null
        // The Job that withScope returns is kept so the poll can be cancelled once the expiry has
        // been handled.
        expiryJob = withScope(work = {
            checkIsCustomStatusExpired()
            Result.Success(Unit)
        })
    }

    // Polls every 30 seconds until the current user's custom status has expired, then clears it.
    private suspend fun checkIsCustomStatusExpired() {
        val workspaceId = customStatusRepository.workspaceContext.getActiveWorkspaceId()
        val currentUserId = if (workspaceId != null) {
            customStatusRepository.workspaceContext.getActiveUserId()
        } else {
            null
        }

        // A missing workspace, user, record or expiry all collapse to -1, which means there is
        // nothing to act on, so the loop keeps polling.
        val customStatusExpiration = if (workspaceId != null && currentUserId != null) {
            customStatusRepository.usersDao.findUser(workspaceId, currentUserId)?.details?.customStatus?.expiresAt
        } else {
            null
        } ?: -1L

        val currentMillis = DateTimeUtils.currentEpochMillis()

        // Because of the && order, the network call is made only when an expiry exists and has
        // passed; if the call fails, the else branch waits and tries again.
        if (customStatusExpiration != -1L && currentMillis > customStatusExpiration &&
            customStatusRepository.clearCustomStatus() is Result.Success
        ) {
            expiryJob?.cancel()
            expiryJob = null
        } else {
            // Waits 30000 ms, then checks again by calling itself.
            delay(30000)
            checkIsCustomStatusExpired()
        }
    }

    /**
     * When nothing has been published yet, this returns a fresh default that ends today at
     * 23:59:59 in the workspace zone; the default is not stored in mutableStatus.
     */
    fun currentStatusData(): CustomStatusData =
        mutableStatus.value ?: CustomStatusData(
            statusText = "",
            emojiCode = "",
            expiration = ClearAfter.TODAY.value,
            expiresAt = 0L,
        ).apply {
            computeExpiresAt(null, workspaceTimezone)
        }

    /**
     * The status being edited. SetStatusFragment and ClearAfterFragment change the
     * [currentDraftStatus] and publish it here, so [status] observers see each edit.
     */
    val draftStatus: MutableLiveData<CustomStatusData> get() = mutableStatus

    fun currentDraftStatus(): CustomStatusData = currentStatusData()

    /** The zone the expiry times are computed in. */
    val timeZone: UserIdStore get() = workspaceTimezone

    fun deleteCustomStatus() {
        withScope(work = {
            customStatusRepository.clearCustomStatus()
        })
    }

    data class CustomStatusData(
        var statusText: String,
        var emojiCode: String,
        var expiration: String,
        var expiresAt: Long,
    ) {
        /** The status text, as the screens name it. */
        var text: String
            get() = statusText
            set(value) { statusText = value }

        /** The emoji alias, as the screens name it. */
        var emoji: String
            get() = emojiCode
            set(value) { emojiCode = value }

        /** Recomputes expiresAt for the current [expiration], with the picked date for CUSTOM. */
        fun setCustomExpiration(customExpiryDate: CustomExpiryDate?, workspaceTimezone: UserIdStore) =
            computeExpiresAt(customExpiryDate, workspaceTimezone)

        fun computeExpiresAt(customExpiryDate: CustomExpiryDate?, workspaceTimezone: UserIdStore) {
            val option = ClearAfter.fromValue(expiration)
            // Only CUSTOM with a picked date starts from that date, converted by
            // DateTimeUtils.convertToTimeZone; every other option starts from the current time.
            val customTime = if (option == ClearAfter.CUSTOM && customExpiryDate != null) {
                DateTimeUtils.convertToTimeZone(customExpiryDate.toEpochMillis(), workspaceTimezone)
            } else {
                DateTimeUtils.currentEpochMillis()
            }

            expiresAt = when (option) {
                // Relative options add a fixed offset; for example, a base of 1_000_000 with
                // MIN_30 gives 2_800_000.
                ClearAfter.MIN_30 -> customTime + 1_800_000 // 30 min
                ClearAfter.HOUR_1 -> customTime + 3_600_000 // 1 hour
                ClearAfter.HOUR_4 -> customTime + 14_400_000 // 4 hours
                ClearAfter.NEVER -> 4083387240785 // far-future timestamp
                // CUSTOM without a picked date throws, so callers must pass a CustomExpiryDate
                // whenever expiration is CUSTOM.
                ClearAfter.CUSTOM -> if (customExpiryDate != null) {
                    customTime
                } else {
                    throw IllegalStateException("Unsupported expiration")
                }
                ClearAfter.TODAY -> {
                    Calendar.getInstance().run {
                        timeZone = TimeZone.getTimeZone(workspaceTimezone.getUserId())
                        set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 23, 59, 59)
                        time.time
                    }
                }
                ClearAfter.THIS_WEEK -> {
                    Calendar.getInstance().apply {
                        timeZone = TimeZone.getTimeZone(workspaceTimezone.getUserId())
                        set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                        add(Calendar.DAY_OF_MONTH, 6)
                        set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 23, 59, 59)
                    }.time.time
                }
            }
        }
    }
}
