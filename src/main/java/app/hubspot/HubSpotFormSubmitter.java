/*
 * Declares a single call that submits a HubSpot form request for a given portal id and form id,
 * with the outcome reported as a Completable.
 */
package app.hubspot;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;

import io.reactivex.Completable;

public interface HubSpotFormSubmitter {
    Completable submitHubSpotForm(String portalId, String formId, HubSpotFormRequest hubSpotFormRequest);
}
