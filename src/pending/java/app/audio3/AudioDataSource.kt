package app.audio3

import android.content.Context
import android.net.Uri
import audio.AudioFile
import app.auth4.TokenRefreshInterceptor
import java.util.Collections
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import app.workspace.WorkspacePreferences

class AudioDataSource(
    private val context: Context,
    private val authInterceptor: TokenRefreshInterceptor,
    private val audioCache: AudioCache,
    private val appScope: CoroutineScope,
    private val workspaceContext: WorkspacePreferences
) : AudioDataProvider {

    /**
     * Built once per instance and shared by every factory from buildDataSourceFactory(); 2L * 1024
     * * 1024 is 2,097,152 bytes.
     */
    private val cacheConfig = j2.b_2.b_3().apply {
        a = audioCache.getDataSourceFactory()
        b = 2L * 1024 * 1024
    }

    override fun clearCache() {
        audioCache.clear()
    }

    override fun createDataSourceFactory(): j2.c_2.a_2 {
        return buildDataSourceFactory()
    }

    override fun cacheItem(audioFile: AudioFile) {
        // Runs on appScope, so the work continues after the caller returns; any failure is only
        // logged.
        appScope.launch {
            try {
                // Only the first 256 KB of the file are written to the cache
                val cacheSize = audioCache.getDataSourceFactory().d(0L, 256L * 1024, audioFile.sourceUrl)
                // Any non-zero result skips the download; only a zero result goes on to write.
                if (cacheSize != 0L) return@launch
                val headers = Collections.emptyMap<String, String>()
                val uri = Uri.parse(audioFile.sourceUrl)
                val key = audioFile.sourceUrl
                z8.a_2.q(uri, "The uri must be set.")
                // The request spans 256 * 1024 = 262,144 bytes from offset 0, and the source URL
                // doubles as the key.
                val dataSpec = i2.j_2(uri, 0L, 1, null, headers, 0L, 256L * 1024, key, 4, null)
                val cacheWriter = j2.i_2(buildDataSourceFactory().a(), dataSpec)
                cacheWriter.a()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun buildRequestHeaders(): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["AppVersion"] = "android/2.3.8"
        headers["App-Name"] = "mobile-android"
            // Credentials are looked up for the current workspace when headers are built; a
            // missing entry sends an empty AuthToken rather than omitting it.
            val credentials = authInterceptor.getCredentials()[workspaceContext.getWorkspaceId()]
            val token = credentials?.filesToken ?: ""
            headers["AuthToken"] = token
        return headers
    }

    /**
     * A fresh factory, and with Cronet a new engine and executor, is built on every call: once per
     * createPlayer and once per cacheItem.
     */
    private fun buildDataSourceFactory(): j2.c_2.a_2 {
        val factory = j2.c_2.a_2()
        factory.a = audioCache.getDataSourceFactory()
        factory.c = cacheConfig
        factory.d = cacheConfig == null
        // Cronet is tried first; an exception or a null engine leaves this null, so OkHttp takes
        // over.
        var cronetDataSourceFactory: i2.g_2.a_2? = null
        try {
            CronetProvider.getAllProviders(context)
            val engineBuilder = CronetEngine.Builder(context).apply {
                enableQuic(true)
                enableHttp2(true)
            }
            val engine = engineBuilder.build()
            if (engine != null) {
                val cronetFactory = k2.c_2.a_2(engine, Executors.newSingleThreadExecutor())
                val headers = buildRequestHeaders()
                val requestProperties = cronetFactory.c
                // Headers are replaced wholesale under the lock on the shared properties object,
                // so earlier values never linger.
                synchronized(requestProperties) {
                    requestProperties.b = null
                    requestProperties.a.clear()
                    requestProperties.a.putAll(headers)
                }
                cronetFactory.f = 10_000
                cronetFactory.e = 10_000
                cronetDataSourceFactory = cronetFactory
            }
        } catch (e: Exception) {
            // Cronet is unavailable; OkHttp is used below instead
        }
        if (cronetDataSourceFactory == null) {
            // On this path authInterceptor runs as a network interceptor; AppVersion, App-Name and
            // AuthToken from buildRequestHeaders() are only given to Cronet.
            val httpClient: OkHttpClient = OkHttpClient.Builder()
                .addNetworkInterceptor(authInterceptor)
                .build()
            cronetDataSourceFactory = l2.b_2.a_2(httpClient)
        }
        factory.e = cronetDataSourceFactory
        factory.b = i2.o_2.a_2()
        factory.g = 2
        factory.f = -1000
        return factory
    }
}
