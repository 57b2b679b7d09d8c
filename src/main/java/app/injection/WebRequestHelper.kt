/*
 * Turns Retrofit calls into Result values, mapping HTTP errors, network exceptions and missing
 * bodies onto Failure cases. toFailure classifies an unsuccessful response. Both safeWebRequest
 * overloads share one try/catch scheme, and the second also maps the body before wrapping it.
 */
package app.injection

import com.alrilia.core.exception.Failure
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import retrofit2.Response
import result.Result

fun <T : Any> Response<T>.toFailure(): Failure {
    return when (code()) {
        // 401 and 719 map straight to fixed failures; any other code tries to parse the error body
        // as ServerErrorWithMessage.
        401 -> Failure.ParseFailure
        719 -> Failure.EmptyResultFailure
        else -> try {
            // With no error body this returns from toFailure directly; an IOException while
            // reading, or a null parse, also ends as ExpiredFailure.
            val bodySource = errorBody()?.source()
                ?: return Failure.ExpiredFailure

            Moshi.Builder().build()
                .adapter(Failure.ServerErrorWithMessage::class.java)
                .fromJson(JsonReader.of(bodySource))
        } catch (throwable: IOException) {
            null
        } ?: Failure.ExpiredFailure
    }
}

suspend inline fun <T : Any> safeWebRequest(crossinline block: suspend () -> Response<T>): Result<Failure, T> {
    return try {
        val response = block()
        if (response.isSuccessful()) {
            // A successful response with a null body, such as an empty 204, becomes
            // OfflineFailure.
            response.body()?.let { Result.Success(it) }
                ?: Result.Failure(Failure.OfflineFailure)
        } else {
            Result.Failure(response.toFailure())
        }
    } catch (throwable: ConnectException) {
        Result.Failure(Failure.ForbiddenFailure)
    } catch (throwable: UnknownHostException) {
        Result.Failure(Failure.ForbiddenFailure)
    } catch (throwable: SocketTimeoutException) {
        Result.Failure(Failure.ForbiddenFailure)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates; it must be caught before the Throwable
        // branch, which would otherwise swallow it.
        throw e
    } catch (throwable: Throwable) {
        Result.Failure(Failure.ExpiredFailure)
    }
}

suspend inline fun <T : Any, R> safeWebRequest(
    crossinline block: suspend () -> Response<T>,
    map: (T) -> R
): Result<Failure, R> {
    return try {
        val response = block()
        if (response.isSuccessful()) {
            // map runs inside the try, so an exception it throws becomes ExpiredFailure.
            response.body()?.let { Result.Success(map(it)) }
                ?: Result.Failure(Failure.OfflineFailure)
        } else {
            Result.Failure(response.toFailure())
        }
    } catch (throwable: ConnectException) {
        Result.Failure(Failure.ForbiddenFailure)
    } catch (throwable: UnknownHostException) {
        Result.Failure(Failure.ForbiddenFailure)
    } catch (throwable: SocketTimeoutException) {
        Result.Failure(Failure.ForbiddenFailure)
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        Result.Failure(Failure.ExpiredFailure)
    }
}
