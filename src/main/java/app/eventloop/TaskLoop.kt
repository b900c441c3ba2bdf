/*
 * Runs queued tasks in order and tracks how many users hold the loop. enqueueTask appends to a
 * ring buffer it creates on the first call. runNextTask removes the head task and runs it. A
 * weighted use count decides, through decrementUseCount, when shutdown is called.
 */
package app.eventloop


abstract class TaskLoop : EventLoop() {
    private var taskQueue: ArrayQueue<Task<*>>? = null
    private var shutdownRequested = false

    private var useCount: Long = 0L

    fun enqueueTask(task: Task<*>) {
        val taskQueue = taskQueue ?: ArrayQueue<Task<*>>().also {
            taskQueue = it
        }
        // Append at the tail of the ring buffer and double it once it is full
        val elements = taskQueue.elements
        val tail = taskQueue.tail
        elements[tail] = task
        // The and-mask wraps the index like a modulo only when the array length is a power of two,
        // and doubling the array keeps it one.
        val newTail = (elements.size - 1) and (tail + 1)
        taskQueue.tail = newTail
        val head = taskQueue.head
        // Equal tail and head means the buffer is full. With length 4 and head 2, slots 2..3 move
        // to 0..1 and slots 0..1 move to 2..3, then head becomes 0 and tail becomes 4.
        if (newTail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            elements.copyInto(grown, destinationOffset = size - head, endIndex = head)
            taskQueue.elements = grown
            taskQueue.head = 0
            taskQueue.tail = size
        }
    }

    fun runNextTask(): Boolean {
        val taskQueue = taskQueue ?: return false
        // Take the task at the head of the ring buffer, if there is one
        var task: Task<*>? = null
        val head = taskQueue.head
        if (head != taskQueue.tail) {
            val elements = taskQueue.elements
            val first = elements[head]
            elements[head] = null
            taskQueue.head = (head + 1) and (elements.size - 1)
            task = first as Task<*>
        }
        if (task == null) {
            return false
        }
        task.run()
        return true
    }

    fun incrementUseCount(daemon: Boolean) {
        useCount += useCountDelta(daemon)
        if (!daemon) {
            shutdownRequested = true
        }
    }

    fun decrementUseCount() {
        useCount -= useCountDelta(true)
        if (useCount > 0L) {
            return
        }
        if (shutdownRequested) {
            shutdown()
        }
    }

    fun isUsed(): Boolean = useCount >= useCountDelta(true)

    open fun shutdown() {}

    /**
     * A daemon count weighs 1 shl 32 and any other count weighs 1, so isUsed is true only while
     * the total reaches at least one daemon weight.
     */
    fun useCountDelta(daemon: Boolean) =
        if (daemon) {
            1L shl 32
        } else {
            1L
        }
}
