/*
 * Folds a context to 0, its only ThreadContextElement, or the count of such elements.
 */
package thread.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ElementCountFold : Function2<Any?, CoroutineContext.Element, Any?> {
  override fun invoke(a: Any?, e: CoroutineContext.Element): Any? =
    if (e is ThreadContextElement<*>) {
      val i = a as? Int ?: 1 // a不是Int时，说明之前已找到ThreadContextElement
      // With 0 the first element itself is kept; a second element then yields 1+1=2.
      if (i == 0) e else i + 1
    }
    else a
}
