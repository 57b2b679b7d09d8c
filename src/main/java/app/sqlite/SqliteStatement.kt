/*
 * Adds to parameter binding two ways to execute the statement, each returning a number.
 */
package app.sqlite

interface SqliteStatement : SqliteProgram {

    fun executeUpdateDelete(): Int

    fun executeInsert(): Long
}
