/*
 * ViewModel that only holds one initially empty MutableLiveData.
 */
package viewer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ViewerViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData<>();
}
