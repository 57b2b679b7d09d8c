/*
 * Asks a list of image header parsers, in order, for an image's type or orientation and returns
 * the first definite answer. Stream inputs are made markable and marked once, then reset after
 * every parser attempt so each parser reads from the same start. A null input, an empty list, or
 * no parser answering gives UNKNOWN or -1.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import r5.b_2;

import x5.x_2;

public final class ImageHeaderParserUtils {
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.a(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Runs in finally, so the buffer goes to j6.a_2.c whether the parser returned a
                // type, returned UNKNOWN or threw.
                j6.a_2.c(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(b_2 arrayPool, InputStream is, List<ImageHeaderParser> parsers) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new x_2(is, arrayPool);
        }
        // 5242880 bytes is 5 * 1024 * 1024; a parser reading past this limit can make reset()
        // throw.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.b(is, arrayPool);
                // -1 means no orientation; with parsers A returning -1 and B returning 6, the
                // result is 6, the stream reset between them.
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                is.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(b_2 arrayPool, InputStream is, List<ImageHeaderParser> parsers) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new x_2(is, arrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.c(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
