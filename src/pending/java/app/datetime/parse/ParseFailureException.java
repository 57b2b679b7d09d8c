/*
 * Parse error with a message and an optional cause. The parsed text is converted with toString but
 * not kept, so passing null text throws NullPointerException.
 */
package app.datetime.parse;

import app.time.ParseBaseException;

public final class ParseFailureException
extends ParseBaseException {
    public ParseFailureException(String string, CharSequence charSequence) {
        super(string);
        charSequence.toString();
    }

    public ParseFailureException(String string, CharSequence charSequence, RuntimeException runtimeException) {
        super(string, runtimeException);
        charSequence.toString();
    }
}
