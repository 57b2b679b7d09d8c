package modules

/**
 * Module of the app component for files: FileStoreProvider builds the FileManager from the
 * context, the files API and the two root folders; the module only has to be present.
 */
class FilesModule
