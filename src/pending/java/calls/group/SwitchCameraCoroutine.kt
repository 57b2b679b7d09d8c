/*
 * Toggles the call's camera video track between front and back cameras. It finds the camera track
 * and works out the opposite facing from the shared `cameraFacing` state. It then picks a device
 * name for that facing from the capturer's enumerator, falling back to the next device in the
 * enumerator's list. Finally it hands the switch to the capturer along with a
 * `CameraSwitchHandler`.
 */
package calls.group

import camera.CameraHelper
import io.livekit.android.util.LKLog as Logger2
import io.livekit.android.util.LoggingLevel
import logtree.LogTrees
import media.CameraFacing
import media.CameraSwitchHandler
import media.CameraVideoTrackHandle
import media.VideoTrackHandle
import org.webrtc.CameraVideoCapturer

/**
 * Switches between front and back cameras on the active video track.
 * Calls [CameraVideoCapturer.switchCamera] on the capturer and stores the
 * new facing in [cameraFacing].
 */
internal suspend fun GroupCallsManager.switchCameraCoroutine() {
  val track = currentCall().mediaSession.getTrack(VideoTrackHandle.TrackType.CAMERA)
  // With no camera track, or a handle that is not a `CameraVideoTrackHandle`, the function returns
  // before touching `cameraFacing`.
  val camera = track?.handle() as? CameraVideoTrackHandle ?: return
  val newFacing =
    if (cameraFacing.value == CameraFacing.FRONT) CameraFacing.BACK else CameraFacing.FRONT
  val capturer = camera.capturer as? CameraVideoCapturer
  if (capturer == null) {
    if (LoggingLevel.WARN >= Logger2.loggingLevel && LogTrees.treeCount() > 0) {
      LogTrees.w(null, "Attempting to switch camera on a non-camera video track!")
    }
  } else run {
    val context = camera.context
    val enumerator = CameraHelper.cameraProvider(context).provideEnumerator(context)
    var targetName: String? =
      CameraHelper.findDeviceName(enumerator, null, newFacing, exact = false)
    if (targetName == null) {
      val deviceNames = enumerator.deviceNames
      if (deviceNames.size < 2) {
        if (LoggingLevel.WARN >= Logger2.loggingLevel && LogTrees.treeCount() > 0) {
          LogTrees.w(null, "No available cameras to switch to!")
        }
        // This leaves only the `run` block, so `cameraFacing` is still updated below.
        return@run
      } else {
        val currentIndex = deviceNames.indexOf(camera.options.deviceId)
        // This cycles through the list: with three devices and the current one at index 2, (2+1)%3
        // gives 0. An id not in the list gives indexOf -1 and so index 0.
        val nextIndex = (currentIndex + 1) % deviceNames.size
        targetName = deviceNames[nextIndex]
      }
    }

    if (targetName == null) {
      if (LoggingLevel.WARN >= Logger2.loggingLevel && LogTrees.treeCount() > 0) {
        LogTrees.w(null, "No target camera found!")
      }
    } else {
      capturer.switchCamera(
        CameraSwitchHandler(capturer, camera, targetName, enumerator),
        targetName,
      )
    }
  }
  // Every path except the early return above reaches this line, including a missing capturer or no
  // target found.
  cameraFacing.value = newFacing
}
