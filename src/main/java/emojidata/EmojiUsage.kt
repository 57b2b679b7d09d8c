package emojidata

/** An emoji code with how often it is used in a workspace (workspace id, ":code:", frequency). */
typealias EmojiUsage = app.entities.FrequentEmojiCodeEntity
