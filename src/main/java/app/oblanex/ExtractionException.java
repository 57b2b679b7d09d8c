/*
 * Unchecked exception for extraction failures that also carries an integer error code.
 * Constructors that take no code set errorCode to -1, and the two that take one store it as given,
 * with or without a cause.
 */
package app.oblanex;

public final class ExtractionException extends RuntimeException {
    public final int errorCode;

    public ExtractionException(String str) {
        super(str);
        this.errorCode = -1;
    }

    public ExtractionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ExtractionException(String message, Exception cause) {
        super(message, cause);
        this.errorCode = -1;
    }

    public ExtractionException(String message, Exception cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
