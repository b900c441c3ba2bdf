package data.repository;

import androidx.lifecycle.i0_2;

/**
 * Shared parent for every repository here; it adds nothing beyond i0_2.
 */
public abstract class BaseRepository extends i0_2 {}
