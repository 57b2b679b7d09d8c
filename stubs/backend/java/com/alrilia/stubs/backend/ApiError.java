// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

/** An error answer: the status code and the {"message", "code"} body the app's Failure parser reads. */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;
    /** The "code" of the body: the status, or the server's finer code (404100: the item does not exist). */
    final int code;

    ApiError(int status, String message) {
        this(status, status, message);
    }

    ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** A message the server never had or already deleted; the app purges its local copy on this code. */
    static ApiError messageNotFound() {
        return new ApiError(404, 404100, "Message not found");
    }

    static ApiError notFound(String what) {
        return new ApiError(404, what + " not found");
    }

    static ApiError forbidden(String why) {
        return new ApiError(403, why);
    }

    static ApiError badRequest(String why) {
        return new ApiError(400, why);
    }
}
