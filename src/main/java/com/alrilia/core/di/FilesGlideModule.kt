/*
 * A Glide module that sends Glide's URL image loads through an OkHttp client carrying the token
 * refresh interceptor. registerComponents first asks the application's component to fill
 * authInterceptor, then builds the client and replaces the GlideUrl-to-InputStream loader with one
 * backed by it.
 */
package com.alrilia.core.di

import android.content.Context

import app.auth.TokenRefreshInterceptor

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.alrilia.feature.initial.AndroidApplication

import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream
import javax.inject.Inject

import okhttp3.OkHttpClient

class FilesGlideModule : AppGlideModule() {

    @Inject
    lateinit var authInterceptor: TokenRefreshInterceptor

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        (context.applicationContext as AndroidApplication).appComponent.inject(this)
        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClientBuilder.build()))
    }
}
