/*
 * Posts a form submission to a full caller-supplied URL and completes without a value, discarding
 * any response body.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HubSpotApi {
    /*POST For form submission*/
    @POST Completable submitHubSpotForm(@Url String url, @Body HubSpotFormRequest hubSpotFormRequest);
}
