/*
 * Builds an n_2 message from an m_2: the value of w() becomes the top-level id, and each element
 * of v() is turned into one n_2.c_2 record, appended in iteration order.
 */
package app.crypto.keyset;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

import java.nio.charset.Charset;

import zc.j_2;
import zc.m_2;
import zc.n_2;
import zc.o_2;

public final class KeysetSerializer {
    public static final int DEFAULT_VALUE = 0;

    static {
        Charset.forName("UTF-8");
    }

    public static n_2 serialize(m_2 keysetInfo) {
        GeneratedMessageLite.Builder keysetBuilder = n_2.u();
        int primaryKeyId = keysetInfo.w();
        keysetBuilder.g();
        n_2.r((n_2) keysetBuilder.e, primaryKeyId);
        // Each record takes four values from its source entry: the string from v().w(), then y(),
        // x() and w(), each written after a g() call on the record builder.
        for (m_2.c_2 keyInfo : keysetInfo.v()) {
            GeneratedMessageLite.Builder keyBuilder = n_2.c_2.w();
            String typeUrl = keyInfo.v().w();
            keyBuilder.g();
            n_2.c_2.r((n_2.c_2) keyBuilder.e, typeUrl);
            j_2 keyMaterialType = keyInfo.y();
            keyBuilder.g();
            n_2.c_2.t((n_2.c_2) keyBuilder.e, keyMaterialType);
            o_2 outputPrefixType = keyInfo.x();
            keyBuilder.g();
            n_2.c_2.s((n_2.c_2) keyBuilder.e, outputPrefixType);
            int keyId = keyInfo.w();
            keyBuilder.g();
            n_2.c_2.u((n_2.c_2) keyBuilder.e, keyId);
            n_2.c_2 key = (n_2.c_2) keyBuilder.e();
            keysetBuilder.g();
            n_2.s((n_2) keysetBuilder.e, key);
        }

        return (n_2) keysetBuilder.e();
    }
}
