/*
 * Runnable that carries a module id and pack name and, when run, reports that module's completion
 * to its ExtractionService. A NotificationException is logged through the shared service logger
 * instead of being rethrown, so the running thread carries on.
 */
package app.oblanex;

import errors.NotificationException;

public final class ModuleCompletionRunner implements Runnable {
    public final int moduleId;
    public final ExtractionService owner;
    public final String packName;

    public ModuleCompletionRunner(ExtractionService extractionService, int i, String str) {
        this.owner = extractionService;
        this.moduleId = i;
        this.packName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.moduleId;
        String str = this.packName;
        ExtractionService extractionService = this.owner;
        try {
            extractionService.notifyModuleCompleted(i, str);
        } catch (NotificationException e) {
            Object[] args = {e};
            ExtractionService.logger.log("notifyModuleCompleted failed", args);
        }
    }
}
