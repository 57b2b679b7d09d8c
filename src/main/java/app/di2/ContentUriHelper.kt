/*
 * A companion object holds static helpers. Its argument checks throw IllegalArgumentException.
 * copyUriToCache reads a content uri fully into memory and writes the bytes to a randomly named
 * cache file.
 */
package app.di2

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class ContentUriHelper {
   companion object {

   @JvmStatic
   fun requireTrue(value: Boolean) {
      if(!value) {
         throw IllegalArgumentException("Must be true");
      }
   }

   @JvmStatic
   fun requireNotEmpty(string: String?) {
      if (string == null || string.isEmpty()) {
         throw IllegalArgumentException("String must not be empty");
      }
   }

   @JvmStatic
   fun requireNotEmpty(string: String?, errorMessage: String?) {
      if (string == null || string.isEmpty()) {
         throw IllegalArgumentException(errorMessage);
      }
   }

   @JvmStatic
   fun requireNonNull(obj: Any?) {
      if(obj == null) {
         throw IllegalArgumentException("Object must not be null")
      }
   }

   // Copies the content behind the uri into a new file in the cache directory.
   @JvmStatic
   fun copyUriToCache(context: Context, uri: Uri): File? {
      // If openInputStream returns null, bytes stays null and the method returns null without
      // creating a file.
      val contentResolver = context.contentResolver
      val inputStream = contentResolver.openInputStream(uri)
      // readBytes loads the whole content into memory, and use closes the stream even when reading
      // throws.
      val bytes = inputStream?.buffered()?.use { it.readBytes() }
      return bytes?.let {
         // A MIME type of "image/png" gives "png", so the file becomes "<uuid>.png". If the type
         // is null or unknown, the name has no suffix.
         val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(contentResolver.getType(uri))
         val tempFile = File(context.cacheDir.path, "${UUID.randomUUID()}" + (extension?.let { ".$it" } ?: ""))
         // use closes the output stream if write throws, and the exception still reaches the
         // caller.
         FileOutputStream(tempFile).use {
            it.write(bytes)
         }
         tempFile
      }
   }

   }
}
