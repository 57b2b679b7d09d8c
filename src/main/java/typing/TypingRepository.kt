package typing

/** The store of typing events, under the name its Kotlin users give it. */
typealias TypingRepository = TypingEventStore
