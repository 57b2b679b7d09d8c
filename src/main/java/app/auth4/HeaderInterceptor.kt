/*
 * Adds fixed app-version and app-name headers to each request before passing it down the OkHttp
 * chain.
 */
package app.auth4

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    return chain.proceed(
      chain
        .request()
        .newBuilder()
        .addHeader("AppVersion", "android/2.3.8")
        .addHeader("App-Name", "mobile-android")
        .build()
    )
  }
}
