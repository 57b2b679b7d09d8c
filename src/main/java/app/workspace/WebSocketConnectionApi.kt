/*
 * A Retrofit GET to websocket-connection that returns a SocketUrl and sends four values as
 * headers. Because the result is wrapped in Response, the caller must check HTTP error codes.
 */
package app.workspace

import com.alrilia.feature.events.SocketUrl
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.GET

interface WebSocketConnectionApi {
    @GET("websocket-connection")
    suspend fun fetchSocketUrl(
        @Header("AuthToken") authToken: String,
        @Header("RequestId") requestId: String,
        @Header("AppVersion") appVersion: String,
        @Header("App-Name") appName: String
    ): Response<SocketUrl>
}
