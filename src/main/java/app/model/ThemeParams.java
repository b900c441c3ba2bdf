package app.model;

/**
 * Theme parameters a PrivacyDialog can be built with. Every caller passes null: a type with no members.
 */
public final class ThemeParams {
}
