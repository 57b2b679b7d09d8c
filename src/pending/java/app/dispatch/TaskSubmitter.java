/*
 * Contract for submitting a task callback on a given Executor and for setting the error handler
 * that goes with it.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import app.errors.ErrorHandler;

public interface TaskSubmitter {

    void submit(final Executor executor, final TaskCallback callback);

    void setErrorHandler(final ErrorHandler errorHandler);
}
