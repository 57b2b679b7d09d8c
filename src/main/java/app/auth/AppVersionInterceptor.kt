/*
 * Adds an AppVersion header with a fixed client identifier to every request before passing it down
 * the OkHttp chain.
 */
package app.auth

import okhttp3.Interceptor
import okhttp3.Response

class AppVersionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .addHeader("AppVersion", "android/2.0.7")
            .build()
        return chain.proceed(newRequest)
    }
}
