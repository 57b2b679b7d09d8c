package startup

/**
 * Start of the launch redirect: the splash stays up for a short pause before the start checks
 * run.
 */
suspend fun initialRedirect() {
    SplashDelayCoroutine().run()
}
