/*
 * Turns Dnd off when no snooze is given, otherwise updates the snooze, for the context's active
 * workspace and user. A missing id returns an Either.Failure before the repository call, which
 * runs inside safeInteractorRequestApi.
 */
package com.alrilia.feature.settings

import app.annotations2.safeInteractorRequestApi
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import app.workspace.turnOffDndSuspend
import app.workspace.updateSnoozeSuspend

class SnoozeNotificationsUseCase(
	private val workspaceRepository: WorkspaceRepository,
) : UseCase<Unit, SnoozeNotificationsUseCase.Params>() {
	data class Params(val snoozeNotifications: SnoozeNotifications?)

	override suspend fun execute(params: Params): Either<Failure, Unit> {
		val context = workspaceRepository.workspaceContext
		/**
		 * A null snooze means turning Dnd off rather than snoozing.
		 */
		return if (params.snoozeNotifications == null){

				val workspaceActiveId = context.activeWorkspaceId
				?: return Either.Failure(Failure.TooManyRequests)
				val activeUser = context.activeUserId
					?: return Either.Failure(Failure.PaymentRequired)
				safeInteractorRequestApi {
				workspaceRepository.turnOffDndSuspend(
					workspaceActiveId,
					activeUser,
				)
			}
		}else{
			return context.activeWorkspaceId?.let { workspaceActiveId ->
				context.activeUserId?.let { activeUser ->
					safeInteractorRequestApi {
						workspaceRepository.updateSnoozeSuspend(workspaceActiveId, activeUser, params.snoozeNotifications)
					}
				}

			} ?: Either.Failure(Failure.TooManyRequests)
		}
	}

}
