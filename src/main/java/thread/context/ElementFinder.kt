/*
 * A context fold step that returns the first ThreadContextElement met and keeps it once the
 * accumulator is non-null.
 */
package thread.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ElementFinder : Function2<Any?, CoroutineContext.Element, Any?> {
  override fun invoke(a: Any?, e: CoroutineContext.Element): Any? =
    a ?: (e as? ThreadContextElement<Any?>)
}
