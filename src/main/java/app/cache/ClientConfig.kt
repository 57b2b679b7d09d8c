/*
 * Bundles an OkHttpClient builder with an Android Context so both travel as one value.
 */
package app.cache

import android.content.Context
import okhttp3.OkHttpClient

class ClientConfig(val okHttpClientBuilder: OkHttpClient.Builder, val context: Context)
