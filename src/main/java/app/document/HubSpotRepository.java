/*
 * Adapts HubSpotFormSubmitter to the HubSpotApi port, sending both contact and support submissions
 * through the same submitHubSpotForm call.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;

import app.hubspot.HubSpotFormSubmitter;
import app.purchase.data.HubSpotApi;
import io.reactivex.Completable;

public final class HubSpotRepository implements HubSpotApi {

    private final HubSpotFormSubmitter remote;

    public HubSpotRepository(HubSpotFormSubmitter remote) {
        this.remote = remote;
    }

    @Override
    public Completable submitContactForm(String portalId,
                                         String formGuid,
                                         HubSpotFormRequest request) {
        return this.remote.submitHubSpotForm(portalId, formGuid, request);
    }

    /**
     * Identical to submitContactForm: which form receives the data depends only on the portalId
     * and formGuid passed in, not on which method is called.
     */
    @Override
    public Completable submitSupportForm(String portalId,
                                         String formGuid,
                                         HubSpotFormRequest request) {
        return this.remote.submitHubSpotForm(portalId, formGuid, request);
    }
}
