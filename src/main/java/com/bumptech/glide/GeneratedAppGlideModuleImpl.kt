/*
 * Supplies the app's Glide setup: options come only from the files module, while components are
 * registered from the OkHttp integration, the video thumbnail module and then the files module, in
 * that order, on the same registry.
 */
package com.bumptech.glide

import android.content.Context
import app.editor.image.VideoThumbnailModule
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule
import com.alrilia.core.di.FilesGlideModule

internal class GeneratedAppGlideModuleImpl(context: Context) :
    GeneratedAppGlideModule() {

    @JvmField
    val a = FilesGlideModule()

    override fun applyOptions(context: Context, builder: GlideBuilder): Unit {
        a.applyOptions(context, builder)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        OkHttpLibraryGlideModule().registerComponents(context, glide, registry)
        VideoThumbnailModule().registerComponents(context, glide, registry)
        a.registerComponents(context, glide, registry)
    }
}
