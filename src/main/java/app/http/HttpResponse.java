/*
 * Immutable pair of status code and body text; execute leaves body null when no input stream comes
 * back.
 */
package app.http;

/**
 * Represents HTTP response.
 */
public final class HttpResponse {
    public final int statusCode;
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
