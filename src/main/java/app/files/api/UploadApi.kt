/*
 * Uploads one multipart file part to an absolute URL, bypassing the Retrofit base URL, with the
 * token sent in an AuthToken header.
 */
package app.files.api

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadApi {

    @Multipart
    @POST("https://files.chatapp.example/upload/files")
    suspend fun uploadFile(
        @Header("AuthToken") authToken: String,
        @Part file: MultipartBody.Part,
    ): Response<Any>
}
