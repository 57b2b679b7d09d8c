package com.alrilia.core.di

import android.content.Context

import app.auth.TokenRefreshInterceptor

import com.bumptech.glide.b_2
import com.bumptech.glide.g_2
import com.alrilia.feature.initial.AndroidApplication

import d6.a_2

import javax.inject.Inject

import okhttp3.OkHttpClient

class FilesGlideModule : a_2() {

    @Inject
    lateinit var authInterceptor: TokenRefreshInterceptor

    override fun b(context: Context, glide: b_2, registry: g_2) {
        (context.applicationContext as AndroidApplication).appComponent.inject(this)
        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
        // The client passed here is the one carrying the auth interceptor.
        registry.i(com.bumptech.glide.integration.okhttp3.b_2.a_2(okHttpClientBuilder.build()))
    }
}
