/*
 * Request body giving an upload's byte length, file name and whether it is an audio recording.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUploadTokenBody(
    val length: Long,
    val filename: String,
    val audioRecording: Boolean
) {
    // Hashed and printed with filename first, unlike the constructor order
    override fun hashCode(): Int {
        // The hash runs filename, length, then audioRecording: filename.hashCode() times 31
        // squared, plus length's hash times 31, plus the flag's hash.
        var result = filename.hashCode()
        result = result * 31 + length.hashCode()
        result = result * 31 + audioRecording.hashCode()
        return result
    }

    override fun toString(): String =
        "GetUploadTokenBody(filename=$filename, length=$length, audioRecording=$audioRecording)"
}
