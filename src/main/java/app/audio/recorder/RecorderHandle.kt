package app.audio.recorder

/**
 * The recorder that MediaRecorderController stands for.
 */
interface RecorderHandle
