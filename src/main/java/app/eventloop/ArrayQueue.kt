package app.eventloop

/**
 * Ring buffer of queued tasks (kotlinx.coroutines' internal ArrayQueue): the size of elements is a
 * power of two, head is the first taken slot, tail the next free one.
 */
class ArrayQueue<T : Any> {
    @JvmField var elements = arrayOfNulls<Any?>(16)
    @JvmField var head = 0
    @JvmField var tail = 0
}
