package app.audio.recorder

/**
 * Where a recording is written; RecordingStorage holds the file.
 */
interface SearchRepository
