package data.repository;

/**
 * A view model registered with AppViewModelFactory; it holds no state and makes no calls itself.
 */
public final class BasicRepository extends BaseRepository {}
