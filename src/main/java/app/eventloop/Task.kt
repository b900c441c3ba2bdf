package app.eventloop

/** A unit of work a TaskLoop queues and runs (kotlinx.coroutines' internal DispatchedTask). */
abstract class Task<in T> : Runnable
