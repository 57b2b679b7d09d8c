package app.workspace

import com.alrilia.feature.events.SocketUrl
import app.network.coroutines.a0_2
import hr.Header
import hr.f_2

interface WebSocketConnectionApi {
    /**
     * The auth token and request id are sent only as headers. All four headers are required.
     */
    @f_2("websocket-connection")
    suspend fun fetchSocketUrl(
        @Header("AuthToken") authToken: String,
        @Header("RequestId") requestId: String,
        @Header("AppVersion") appVersion: String,
        @Header("App-Name") appName: String
    ): a0_2<SocketUrl>
}
