package modules

/**
 * Module of the app component. The factories that take it (PreviewFilesDirProvider,
 * PreviewFilesFactory) build the preview files folders themselves; the module only has to be
 * present.
 */
class AppModule
