package app.eventloop

import kotlinx.coroutines.CoroutineDispatcher

/** Base of the dispatchers that run their own queue of tasks (kotlinx.coroutines' internal EventLoop). */
abstract class EventLoop : CoroutineDispatcher()
