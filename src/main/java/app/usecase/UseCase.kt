package app.usecase

import com.alrilia.core.exception.Failure
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result

/**
 * Abstract class for a UseCase that returns an instance of type [Type].
 * The [UseCase]'s implementations execute their job on the IO context and the result is delivered on the main context.
 */
abstract class UseCase<out Type, in Params> : CoroutineScope {

    /**
     * Must be assigned before invoke is called, or the lateinit access throws.
     */
    lateinit var contextProvider: CoroutineContexts

    override lateinit var coroutineContext: CoroutineContext

    abstract suspend fun execute(params: Params): Result<Failure, Type>

    /** Runs the use case in the caller's coroutine, without switching context. */
    suspend fun run(params: Params): Result<Failure, Type> = execute(params)

    operator fun invoke(params: Params, onResult: (Result<Failure, Type>) -> Unit = {}): Job {
        // Reassigned on every call, so launch starts on main. execute runs on IO, and onResult is
        // called back on main.
        coroutineContext = contextProvider.mainContext
        return launch {
            val result = withContext(contextProvider.ioContext) { execute(params) }
            onResult(result)
        }
    }

    companion object {
        /** Starts [useCase] with [params], for Java callers; the Job and the result are dropped. */
        @JvmStatic
        fun <Type, Params> invokeIgnoringResult(useCase: UseCase<Type, Params>, params: Params) {
            useCase(params)
        }
    }
}
