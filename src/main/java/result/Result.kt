package result

/**
 * Subtypes use Nothing for the unused side, so one Success or Failure value fits any Result type.
 */
sealed class Result<out L, out R> {
    data class Success<out T>(val b: T) : Result<Nothing, T>()
    data class Failure<out T>(val a: T) : Result<T, Nothing>() {
        init {
            // This runs on every Failure construction, including copy(), passing a banner that
            // embeds a.
            pr.a_2.a.d(
                "_________________________________________________________\n \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t Something unwanted happened: $a\n \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t _________________________________________________________")
        }
    }

    /**
     * The when is exhaustive because the class is sealed, so exactly one callback runs.
     */
    fun fold(fnL: (L) -> Unit, fnR: (R) -> Unit) {
        when (this) {
            is Failure -> fnL(a)
            is Success -> fnR(b)
        }
    }

    /**
     * Inline, so a return inside fn returns from the caller.
     */
    inline fun onFailure(fn: (L) -> Unit) {
        if (this is Failure<L>) fn(a)
    }

    inline fun onSuccess(fn: (R) -> Unit) {
        if (this is Success<R>) fn(b)
    }
}
