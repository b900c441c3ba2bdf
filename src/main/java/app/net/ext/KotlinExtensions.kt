/*
 * Suspends the caller and passes l0_2.a.p0 a Runnable that resumes the intercepted continuation
 * with ex, so the caller throws only once that Runnable runs.
 */
@file:JvmName("KotlinExtensions")

package app.net.ext

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import app.eventloop.l0_2

suspend fun suspendAndThrow(ex: Exception): Unit = suspendCoroutineUninterceptedOrReturn {
    val dispatcher = l0_2.a
    dispatcher.p0(it.context, Runnable {
        it.intercepted().resumeWithException(ex)
    })
    COROUTINE_SUSPENDED
}
