package app.feature.handlers

import timber.log.Timber

sealed class Either<out L, out R> {

    data class Failure<out L>(val a: L) : Either<L, Nothing>() {
        init {
            // Logs on every construction, including copy(), so even a Failure built only for
            // comparison writes a debug line.
            Timber.d(
                "_________________________________________________________\n " +
                        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t Something unwanted happened: $a\n " +
                        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t _________________________________________________________",
            )
        }
    }

    data class Success<out R>(val b: R) : Either<Nothing, R>()

    fun fold(
        onFailure: (L) -> Unit,
        onSuccess: (R) -> Unit,
    ) {
        when (this) {
            is Failure -> onFailure(a)
            is Success -> onSuccess(b)
        }
    }

    fun ifFailure(onFailure: (L) -> Unit) {
        if (this is Failure) onFailure(a)
    }

    fun ifSuccess(onSuccess: (R) -> Unit) {
        if (this is Success) onSuccess(b)
    }
}
