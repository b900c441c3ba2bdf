/*
 * A fold step that installs each ThreadContextElement through updateThreadContext, then records
 * its returned old state and the element at the same ElementStack slot.
 */
package thread.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ElementStateUpdater : Function2<Any?, CoroutineContext.Element, Any?> {
  override fun invoke(
    a: Any?,
    e: CoroutineContext.Element
  ): Any? {
    val e = e as? ThreadContextElement<Any?> ?: return a
    val stack = a as ElementStack
    val old = e.updateThreadContext(stack.context)
    val d = stack.index
    stack.values[d] = old
    // The shared index keeps values[d] paired with elements[d] for the later restore.
    stack.index = d + 1
    stack.elements[d] = e
    return stack
  }
}
