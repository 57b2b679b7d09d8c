/*
 * Singleton error the threads mediator reports for any non-forbidden failure.
 */
package app.threads

internal object UnknownFailureException : Exception()
