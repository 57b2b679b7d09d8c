/*
 * Turns a Retrofit call into an Either, mapping each outcome to a Success body or a Failure value
 * rather than letting it throw. safeWebRequest runs the block once and classifies transport and
 * parsing exceptions. toFailure classifies unsuccessful HTTP responses by status code and
 * otherwise tries to read a server error message from the error body.
 */
package app.annotations2

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import retrofit2.Response
import logging.ErrorLogger
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * [block] is a suspend function which executes an api request.
 **/

/**
 * executes the http network request and handles the exceptions and network error to a Failure.
 **/
internal suspend fun <T> safeWebRequest(
    block: suspend () -> Response<T>
): Either<Failure, T> {
    return try {
        val response = block()
        when (response.isSuccessful) {
            true -> {
                val body = response.body()
                // A successful status with no body, such as a 204, is reported as
                // EmptyResultFailure rather than Success.
                if (body != null) {
                    Either.Success(body)
                } else {
                    Either.Failure2(Failure.EmptyResultFailure)
                }
            }

            false -> {
                val failure = toFailure(response)
                Either.Failure2(failure)
            }
        }
    } catch (throwable: ConnectException) {
        Either.Failure2(Failure.NoNetworkFailure)
    } catch (throwable: UnknownHostException) {
        Either.Failure2(Failure.NoNetworkFailure)
    } catch (throwable: SocketTimeoutException) {
        Either.Failure2(Failure.NoNetworkFailure)
    } catch (e: JsonDataException) {
        ErrorLogger.getInstance().log(e)
        Either.Failure2(Failure.UnknownServerError)
    } catch (e: CancellationException) {
        Either.Failure2(Failure.CancelledFailure)
    } catch (throwable: Throwable) {
        Either.Failure2(Failure.UnknownServerError)
    }
}

fun <T> toFailure(response: Response<T>): Failure {
    return when (response.raw().code) {
        401 -> Failure.UpgradeRequired
        719 -> Failure.NoSessionFailure
        else -> {
            // If the error body is absent, or fails to parse with an IOException, the result falls
            // back to UnknownServerError.
            val serverError = try {
                response.errorBody()?.source()?.let {
                    Moshi.Builder().build().adapter(Failure.ServerErrorWithMessage::class.java).fromJson(JsonReader.of(it))
                }
            } catch (ignore: IOException) {
                null
            }
            serverError ?: Failure.UnknownServerError
        }
    }
}
