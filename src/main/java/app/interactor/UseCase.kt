package app.interactor

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * Types:
 * Type : Type of result that we will or expect to get
 * Params: Type of input params that the use case will take in
 */
abstract class UseCase<out Type, in Params> : CoroutineScope {

    override lateinit var coroutineContext: CoroutineContext

    @Inject
    lateinit var contextProvider: ContextProvider

    /**
     * Does the work of the use case; it is run on the IO context.
     */
    abstract suspend fun execute(params: Params): Either<Failure, Type>

    /** Runs the use case in the caller's coroutine, without switching context. */
    suspend fun run(params: Params): Either<Failure, Type> = execute(params)

    operator fun invoke(params: Params, onResult: (Either<Failure, Type>) -> Unit = {}): Job {
        // Assigned before launch because launch reads coroutineContext, and the lateinit would
        // throw if it were unset.
        coroutineContext = contextProvider.mainContext

        return launch {
            // execute runs on ioContext, while onResult runs back on mainContext once execute
            // returns.
            val result = withContext(contextProvider.ioContext) { execute(params) }
            onResult(result)
        }
    }

    /**
     * The returned Job is dropped, so this call cannot be cancelled by the caller.
     */
    fun invokeIgnoringResult(params: Params) {
        invoke(params)
    }
}
