/*
 * Holds a screen title as LiveData; setTitle must be called on the main thread, because LiveData's
 * setValue requires it.
 */
package settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class TitleViewModel extends ViewModel {
    private final MutableLiveData titleData = new MutableLiveData();

    public final LiveData getTitleLiveData() {
        return this.titleData;
    }

    public final void setTitle(String title) {
        this.titleData.setValue(title);
    }
}
