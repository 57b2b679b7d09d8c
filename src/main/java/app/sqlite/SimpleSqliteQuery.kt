/*
 * Holds a SQL string with optional positional arguments and binds those arguments onto a
 * SqliteProgram on request. Each value maps to one bind call chosen by its runtime type.
 */
package app.sqlite

class SimpleSqliteQuery(query: String, bindArgs: Array<Any?>?) : SqliteQuery {

    private val query: String
    private val bindArgs: Array<Any?>?

    init {
        this.query = query
        this.bindArgs = bindArgs
    }

    constructor(query: String) : this(query, null)

    override fun getSql(): String {
        return query
    }

    override fun bind(statement: SqliteProgram) {
        // Arguments fill placeholders counted from 1, e.g. arrayOf(5, null) binds long 5 to index
        // 1 and null to index 2.
        ArgsBinder.bindArgs(statement, bindArgs)
    }

    private object ArgsBinder {
        fun bindArgs(program: SqliteProgram, args: Array<Any?>?) {
            // A null array binds nothing, which is what the single-argument constructor produces.
            if (args == null) {
                return
            }
            args.forEachIndexed { index, arg ->
                when (arg) {
                    // Floats widen to double, smaller integers to long, and Booleans to 1 or 0;
                    // any other type throws IllegalArgumentException after the earlier arguments
                    // are already bound.
                    null -> program.bindNull(index + 1)
                    is ByteArray -> program.bindBlob(index + 1, arg)
                    is Float -> program.bindDouble(index + 1, arg.toDouble())
                    is Double -> program.bindDouble(index + 1, arg)
                    is Long -> program.bindLong(index + 1, arg)
                    is Int -> program.bindLong(index + 1, arg.toLong())
                    is Short -> program.bindLong(index + 1, arg.toLong())
                    is Byte -> program.bindLong(index + 1, arg.toLong())
                    is String -> program.bindString(index + 1, arg)
                    is Boolean -> program.bindLong(index + 1, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index ${index + 1} Supported types: Null, ByteArray, " +
                                "Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }
    }

}
