/*
 * Singleton exception with no message; every throw reuses one instance.
 */
package app.errors

object StopException : Exception()
