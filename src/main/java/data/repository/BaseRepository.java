/*
 * Empty base that makes the repositories extending it androidx ViewModels; it adds no members.
 */
package data.repository;

import androidx.lifecycle.ViewModel;

public abstract class BaseRepository extends ViewModel {}
