package app.sqlite

/**
 * A SQL query with its arguments, which it binds into the program that runs it.
 */
interface SqliteQuery {

    fun getSql(): String

    fun bind(statement: SqliteProgram)
}
