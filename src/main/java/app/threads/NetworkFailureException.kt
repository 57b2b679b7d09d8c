/*
 * Singleton error the threads mediator reports for a forbidden failure.
 */
package app.threads

internal object NetworkFailureException : Exception()
