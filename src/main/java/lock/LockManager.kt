package lock

/** The group call screens' names for the call's screen lock and its crash handler chain. */
typealias LockManager = system.LockManager
typealias UncaughtExceptionHandlerManager = app.di.providers.ExceptionHandlerChain
