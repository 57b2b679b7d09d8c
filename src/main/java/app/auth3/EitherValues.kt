package app.auth3

import app.feature.handlers.Either

/** The success value of [this], null for a failure. */
operator fun <L, R> Either<L, R>.component1(): R? = (this as? Either.Right<R>)?.value
