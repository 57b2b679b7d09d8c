package app.messages

/** The thread DAOs of AlriliaDatabase (threadsDao, threadsUnreadDao, threadsMembershipDao). */
typealias ThreadsDao = app.database.query.ThreadApi

typealias ThreadsUnreadDao = app.database.query.ThreadStore

typealias ThreadsMembershipDao = app.database.query.ThreadBatchApi
