/*
 * Callback interface that receives an execution result together with a boolean flag.
 */
package app.work2;

import app.dispatch.ExecutionResult;

public interface ExecutionListener {
    void onExecuted(ExecutionResult result, boolean wasUsed);
}
