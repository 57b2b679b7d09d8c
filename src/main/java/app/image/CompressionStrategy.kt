package app.image

import java.io.File
import java.io.IOException

/**
 * Strategy for compressing an image file.
 */
internal interface CompressionStrategy {
    /**
     * Compresses [imageFile] and returns the resulting file, whose extension may differ.
     *
     * @param imageFile Image file to compress
     * @return The compressed file
     * @throws IOException when the file cannot be read or written
     */
    @Throws(IOException::class)
    fun compress(imageFile: File): File

    /**
     * Tells whether [imageFile] counts as compressed by this strategy.
     */
    fun isCompressed(imageFile: File): Boolean
}
