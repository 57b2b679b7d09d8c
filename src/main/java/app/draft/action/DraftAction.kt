/*
 * Four parcelable singleton actions for a draft. Because the interface is sealed, a when over them
 * can be checked for exhaustiveness.
 */
package app.draft.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface DraftAction : Parcelable {

    @Parcelize
    data object SendNow : DraftAction

    @Parcelize
    data object ScheduleDraft : DraftAction

    @Parcelize
    data object DeleteDraftMessage : DraftAction

    @Parcelize
    data object EditDraft : DraftAction
}
