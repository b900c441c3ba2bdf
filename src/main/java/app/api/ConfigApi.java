package app.api;

/**
 * Built by ApiManager; no call of it is made by the app.
 */
public interface ConfigApi {}
