package viewer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.f_2;

import app.thread.q_2;

import source.ViewerRepository;

public final class ViewerStateViewModel extends ViewModel {
    public final a0_2<Boolean> enabledLiveData;
    public final a0_2 itemsLiveData;
    /**
     * The names cross over. itemsLiveData is the repository's positionData, and loadingState is
     * its itemsLiveData.
     */
    public final f_2 loadingState;
    /**
     * Each view model owns its own repository. The exposed streams are taken from it once, in the
     * constructor.
     */
    public final ViewerRepository repository = new ViewerRepository();

    public ViewerStateViewModel() {
        this.itemsLiveData = this.repository.positionData;
        this.loadingState = this.repository.itemsLiveData;
        this.enabledLiveData = new a0_2<>();
    }

    public final void setInputEnabled(boolean enabled) {
        if (!q_2.c(this.enabledLiveData.d(), Boolean.valueOf(enabled))) {
            this.enabledLiveData.j(Boolean.valueOf(enabled));
        }
    }
}
