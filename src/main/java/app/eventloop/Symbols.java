package app.eventloop;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.internal.AbstractSharedFlowKt;
import kotlinx.coroutines.internal.Symbol;

/** Marker values shared by the flow slots (kotlinx.coroutines' internal symbols). */
public final class Symbols {
    public static final Object PENDING = new Symbol("PENDING");
    public static final Continuation[] EMPTY_RESUMES = AbstractSharedFlowKt.EMPTY_RESUMES;
}
