package result

import timber.log.Timber

/**
 * Subtypes use Nothing for the unused side, so one Success or Failure value fits any Result type.
 * Callers name the failure side Left, Error, Failure2 or Failure and the success side Right or Success:
 * Failure is a Failure2, an Error and a Left, Success is a Right, so every name matches the same values.
 */
sealed class Result<out L, out R> {
    sealed class Left<out L>(@JvmField val value: L) : Result<L, Nothing>() {
        @JvmField val error: L = value

        companion object {
            operator fun <L> invoke(a: L): Failure<L> = Failure(a)
        }
    }

    sealed class Error<out L>(a: L) : Left<L>(a) {
        companion object {
            operator fun <L> invoke(a: L): Failure<L> = Failure(a)
        }
    }

    sealed class Failure2<out L>(a: L) : Error<L>(a) {
        companion object {
            operator fun <L> invoke(a: L): Failure<L> = Failure(a)
        }
    }

    sealed class Right<out R>(@JvmField val value: R) : Result<Nothing, R>() {
        @JvmField val data: R = value

        companion object {
            operator fun <R> invoke(b: R): Success<R> = Success(b)
        }
    }

    data class Success<out T>(val b: T) : Right<T>(b)
    data class Failure<out T>(val a: T) : Failure2<T>(a) {
        init {
            // This runs on every Failure construction, including copy(), passing a banner that
            // embeds a.
            Timber.e(
                "_________________________________________________________\n \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t Something unwanted happened: $a\n \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t _________________________________________________________")
        }
    }

    /**
     * The when is exhaustive because the class is sealed, so exactly one callback runs; its value is returned.
     */
    inline fun <T> fold(onFailure: (L) -> T, onSuccess: (R) -> T): T =
        when (this) {
            is Left -> onFailure(value)
            is Right -> onSuccess(value)
        }

    /**
     * Inline, so a return inside fn returns from the caller. Both return this Result for chaining.
     */
    inline fun onFailure(fn: (L) -> Unit): Result<L, R> {
        if (this is Left<L>) fn(value)
        return this
    }

    inline fun onSuccess(fn: (R) -> Unit): Result<L, R> {
        if (this is Right<R>) fn(value)
        return this
    }

    inline fun doOnSuccess(fn: (R) -> Unit): Result<L, R> = onSuccess(fn)

    inline fun doOnFailure(fn: (L) -> Unit): Result<L, R> = onFailure(fn)

    /** Maps the success value, keeping a failure as it is. */
    inline fun <T> convert(fn: (R) -> T): Result<L, T> =
        when (this) {
            is Left -> Failure(value)
            is Right -> Success(fn(value))
        }

    inline fun <T> map(fn: (R) -> T): Result<L, T> = convert(fn)

    inline fun <T> flatMap(fn: (R) -> Result<@UnsafeVariance L, T>): Result<L, T> =
        when (this) {
            is Left -> Failure(value)
            is Right -> fn(value)
        }

    inline fun ifFailure(fn: (L) -> Unit): Result<L, R> = onFailure(fn)

    inline fun ifSuccess(fn: (R) -> Unit): Result<L, R> = onSuccess(fn)
}
