// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

/** An error answer: the status code and the {"message", "code"} body the app's Failure parser reads. */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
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
