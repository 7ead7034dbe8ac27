/*
 * Both calls take a portal id, a form id and a HubSpotFormRequest, and return Completable, which
 * signals only completion or error.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;

public interface HubSpotApi {
  io.reactivex.Completable submitContactForm(String portalId, String formId,
      HubSpotFormRequest requestBody);
  io.reactivex.Completable submitSupportForm(String portalId, String formId,
      HubSpotFormRequest requestBody);
}
