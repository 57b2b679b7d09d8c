package ringtone

/** The call screens' name for the controller that plays the call sounds. */
typealias RingtoneManager = app.call.sound.CallSoundController
