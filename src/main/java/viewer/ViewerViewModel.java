package viewer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.a0_2;

/**
 * Holds only the liveData field, created once per view model instance.
 */
public final class ViewerViewModel extends ViewModel {
    public final a0_2 liveData = new a0_2<>();
}
