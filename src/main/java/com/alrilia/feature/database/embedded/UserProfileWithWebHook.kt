/*
 * Groups user details with optional presence, dndPeriods, optional webhook and optional inviter
 * details; @Keep keeps shrinkers from removing the class.
 */
package com.alrilia.feature.database.embedded

import androidx.annotation.Keep
import app.entity.DndPeriodEntity
import app.entity.PresenceAndStatusEntity
import app.entity.UserDetailsEntity
import app.entity.WebHookEntity

@Keep
data class UserProfileWithWebHook(
  val details: UserDetailsEntity,
  val presenceAndStatus: PresenceAndStatusEntity?,
  val dndPeriods: List<DndPeriodEntity>,
  val webHook: WebHookEntity?,
  val invitedBy: UserDetailsEntity?
)
