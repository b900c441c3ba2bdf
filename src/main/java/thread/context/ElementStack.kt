package thread.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The states of two or more ThreadContextElements switched together (kotlinx.coroutines'
 * internal ThreadState): slot i holds element i and the state it replaced.
 */
internal class ElementStack(@JvmField val context: CoroutineContext, n: Int) {
  @JvmField val values = arrayOfNulls<Any?>(n)
  @Suppress("UNCHECKED_CAST")
  @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n) as Array<ThreadContextElement<Any?>>
  @JvmField var index = 0
}
