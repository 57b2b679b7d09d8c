package app.livedata

/**
 * Error a paging load reports when the server refuses the request.
 */
object ForbiddenError {
    val exception: Throwable
        get() = LiveDataException("Forbidden")
}

/**
 * Error a paging load reports for every other failed request.
 */
object NetworkError {
    val exception: Throwable
        get() = LiveDataException("Network error")
}
