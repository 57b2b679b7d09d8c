package calls.participant

/** Anything a call tile shows: a participant or a shared screen. */
interface CallTile
