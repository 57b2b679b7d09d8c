package network

/**
 * Marks a request body parameter that is sent as a single named key of a JSON object.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class BodyField(val value: String)
