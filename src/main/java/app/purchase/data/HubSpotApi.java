package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;

public interface HubSpotApi {
  /**
   * Both submit methods share one signature. Only the method chosen tells them apart.
   */
  hg.b_2 submitContactForm(String portalId, String formId,
      HubSpotFormRequest requestBody);
  hg.b_2 submitSupportForm(String portalId, String formId,
      HubSpotFormRequest requestBody);
}
