/*
 * Runs suspend lambdas directly on the caller's thread instead of going through a dispatcher,
 * using internal kotlinx.coroutines APIs that the file-level Suppress makes reachable. One helper
 * starts a block and completes the given continuation itself. The other runs a block inside a
 * ScopeCoroutine and turns its result into that coroutine's completion state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Invokes the block synchronously with the probed continuation. A thrown exception resumes the
 * completion with that failure. An immediate value resumes it with success. If the block suspends,
 * resuming is left to the block.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).startUndispatched(receiver: R, completion: Continuation<T>): Unit {
    val coroutine = probeCoroutineCreated(completion)
    val result = try {
        val context: kotlin.coroutines.CoroutineContext = completion.context
        // The thread context elements of the completion's context are active while the block starts.
        val oldState = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        coroutine.resumeWith(Result.failure(e))
        return
    }

    if (result !== COROUTINE_SUSPENDED)
        coroutine.resumeWith(Result.success(result as T))
}

@Suppress("UNCHECKED_CAST")
internal fun <T, R> runWithChannelResult(channel: ScopeCoroutine<T>, element: R, block: suspend (R) -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(element, channel)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    val resultForSend = result
    val or = channel.makeCompletingOnce(resultForSend)
    return when {
        or === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        or is CompletedExceptionally -> throw or.cause
        else -> or.unboxState()
    }
}
