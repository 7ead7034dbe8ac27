package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;

import hg.b_2;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The form endpoint comes whole from url, and no Authorization header is declared.
 */
public interface HubSpotApi {
    /*POST For form submission*/
    @POST b_2 submitHubSpotForm(@Url String url, @Body HubSpotFormRequest hubSpotFormRequest);
}
