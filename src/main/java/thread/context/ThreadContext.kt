/*
 * Moves a coroutine context's ThreadContextElements onto the current thread and back.
 * enterThreadContext counts them. switchThreadContext uses that count to choose no work, a single
 * element, or an ElementStack filled by restoreFold. Its result must be passed to
 * restoreThreadContext, which calls e on the elements in reverse order with the saved values.
 */
package thread.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal val noThreadElements = NoElementsMarker("NO_THREAD_ELEMENTS")

internal val countFold = ElementCountFold

internal val findFold = ElementFinder
// 更新ThreadContextElement
internal val restoreFold = ElementStateUpdater

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
  if (oldState === noThreadElements) return
  if (oldState is ElementStack) {
    for (i in oldState.elements.indices.reversed())
      oldState.elements[i].e(oldState.values[i])
  } else {
    (context.fold(null, findFold) as ThreadContextElement<Any?>).e(oldState)
  }
}

internal fun enterThreadContext(context: CoroutineContext): Any? {
  val state = context.fold(0, countFold)
  return state
}

internal fun switchThreadContext(context: CoroutineContext,  oldState: Any?): Any? {
  // A non-null oldState is reused as the precomputed result of the count fold.
  val state = oldState ?: enterThreadContext(context)
  return when {
    state == 0 -> noThreadElements
    state is Int -> context.fold(ElementStack(context, state), restoreFold)
    else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
  }
}
