package calls.group

import kotlinx.coroutines.delay
import session.Participant

/**
 * Publishes the ids of the current speakers. An empty speaker list is
 * published only after a 700 ms delay.
 */
internal suspend fun GroupCallsManager.updateSpeakersCoroutine(speakers: List<Participant>) {
  // delay publishing an empty speaker list
  if (speakers.isEmpty()) {
    delay(700L)
  }
  // Participants with a null id are skipped, so the published list can be shorter than speakers.
  val speakerIds = speakers.mapNotNullTo(mutableListOf()) { it.id }
  this.speakers.value = speakerIds
}
