package app.di.providers2

import app.workspace.WorkspacePreferences

/**
 * Bundles the workspace preferences and media compressor used to prepare files before upload.
 */
class UploadDependencies(
  val workspaceContext: WorkspacePreferences,
  val mediaCompressor: MediaCompressor
)
