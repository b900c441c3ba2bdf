package app.common

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The job ThrottledClickListener launches after a tap: the view takes taps again 500 ms later.
 * Launched as a coroutine block (receiver scope, continuation); completion is unused.
 */
@Suppress("UNCHECKED_CAST")
class ReenableClickJob(private val clickable: Ref.BooleanRef, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val job: suspend CoroutineScope.() -> Unit = {
        delay(500L)
        clickable.element = true
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (job as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
