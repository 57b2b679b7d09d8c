package usecase

import app.usecase.UseCase

/**
 * Starts the use case with [params] and drops the returned Job and the result.
 */
infix fun <Type, Params> UseCase<Type, Params>.invokeIgnoringResult(params: Params) {
    invoke(params)
}
