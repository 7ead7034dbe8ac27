/*
 * Submits a HubSpot form by building the submission URL from a configurable base plus the portal
 * and form IDs, and passes it with the request body to the injected API.
 */
package app.files;

import app.hubspot.HubSpotFormSubmitter;
import kotlin.jvm.internal.Intrinsics;
import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;
import zenvirel.api.HubSpotApi;
import io.reactivex.Completable;

public final class HubSpotFormRepository implements HubSpotFormSubmitter {

    private final HubSpotApi hubspotFormService;

    public HubSpotFormRepository(HubSpotApi hubspotFormService) {
        Intrinsics.checkNotNullParameter(hubspotFormService, "hubspotFormService");
        this.hubspotFormService = hubspotFormService;
    }

    @Override
    public Completable submitHubSpotForm(String portalId, String formGuid, HubSpotFormRequest request) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(formGuid, "formGuid");
        Intrinsics.checkNotNullParameter(request, "request");
        // The base comes from the zenvirel.hubspot system property, falling back to the built-in
        // host, and must end in a slash; for portal 123 and form abc the path ends in
        // submit/123/abc.
        return hubspotFormService.submitHubSpotForm(System.getProperty("zenvirel.hubspot", "https://api.hsforms.com/") + "submissions/v3/integration/submit/" + portalId + "/" + formGuid, request);
    }
}
