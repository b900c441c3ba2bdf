package thread.context

/** A named marker value (kotlinx.coroutines' internal Symbol). */
internal class NoElementsMarker(@JvmField val symbol: String) {
  override fun toString(): String = "<$symbol>"
}
