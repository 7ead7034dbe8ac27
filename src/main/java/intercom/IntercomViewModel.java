/*
 * View model that holds an IntercomSetup use case, a Gson instance and a LiveData state holder;
 * the Gson instance is also passed to BaseViewModel. It defines no operations of its own.
 */
package intercom;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;
import app.intercom2.IntercomSetup;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

public final class IntercomViewModel extends BaseViewModel {

    private final IntercomSetup intercomUseCase;
    private final Gson gson;
    private final MutableLiveData state;

    public IntercomViewModel(IntercomSetup intercomUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(intercomUseCase, "intercomUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.intercomUseCase = intercomUseCase;
        this.gson = gson;
        state = new MutableLiveData();
    }

}
