package tech.quamerel.ipoetry.model;

/**
 * The footer row of a search result list: shown under page 1 to a user who is not a member when
 * more pages exist.
 */
public final class FooterBean {
}
