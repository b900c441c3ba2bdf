/*
 * Holds the viewer's shared state: two LiveData taken from the ViewerViewModel repository it
 * creates, and its own input-enabled flag.
 */
package viewer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewer.ViewerViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ViewerStateViewModel extends ViewModel {
    public final MutableLiveData<Boolean> enabledLiveData;
    public final MutableLiveData itemsLiveData;
    public final LiveData loadingState;
    public final ViewerViewModel repository = new ViewerViewModel();

    public ViewerStateViewModel() {
        // itemsLiveData aliases the repository's positionData, and loadingState aliases the
        // repository's itemsLiveData.
        this.itemsLiveData = this.repository.positionData;
        this.loadingState = this.repository.itemsLiveData;
        this.enabledLiveData = new MutableLiveData<>();
    }

    public final void setInputEnabled(boolean enabled) {
        // Sets only on change, so calls false then false notify observers once. The first call
        // always sets, since the initial value is null.
        if (!Intrinsics.areEqual(this.enabledLiveData.getValue(), Boolean.valueOf(enabled))) {
            this.enabledLiveData.setValue(Boolean.valueOf(enabled));
        }
    }
}
