package json.model;

/**
 * Style of the system bars kept on BarConfig. Nothing sets or reads one yet: a type with no members.
 */
public final class BarStyle {
}
