package app.feature.handlers

// Reference to Either's "right" bound to an instance; wraps the value in Either.Success.
class RightConstructorRef(val receiver: Either<*, *>) : (Any?) -> Either.Success<Any?> {
    /**
     * The receiver is ignored; the result depends only on p1, which may be null.
     */
    override fun invoke(p1: Any?): Either.Success<Any?> {
        return Either.Success(p1)
    }
}
