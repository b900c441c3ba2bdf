package rx.core;

/**
 * Marker type for a transformation from an upstream to a downstream type.
 */
public interface Operator<Upstream, Downstream> {
}
