package app.flow2;

/**
 * The owner a StateSlot is allocated for (kotlinx.coroutines' StateFlowImpl); the slot reads
 * nothing from it.
 */
public class StateFlowImpl<T> {
}
