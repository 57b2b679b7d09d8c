/*
 * Declares a single-operation contract that maps a byte array to a new byte array under an integer
 * cipher mode.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CipherTransform {

    /**
     * Callers must handle every listed checked exception, because implementations may raise key,
     * parameter, algorithm and padding failures directly.
     */
    byte[] transform(int cipherMode,
                     byte[] textFileBytes)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException;
}
