/*
 * Exception whose single error message also becomes its standard message.
 */
package app.errors

data class MessageResourceForbiddenException(val errorMessage: String) : Exception(errorMessage)
