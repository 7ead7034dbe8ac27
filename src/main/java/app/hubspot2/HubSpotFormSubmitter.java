/*
 * Turns a company-size answer or a person's role details into HubSpot form field lists. Each list
 * is tagged with a fixed onboarding_journey value naming its screen and sent with its submission
 * time. The employee-size form goes through submitSupportForm and the role form through
 * submitContactForm. Nothing runs until the returned Completable is subscribed.
 */
package app.hubspot2;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormFields;
import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRequest;
import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRole;
import com.zalvetra.zenvirel.model.remote.hubspot.request.HubspotEmployeeStrength;

import app.purchase.data.HubSpotApi;
import app.purchase.scheduler.SchedulerTransformer;

import kotlin.text.StringsKt;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.StringTokenizer;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds HubSpot form field lists and submits them, applying the scheduler built by
 * schedulerProvider to each returned Completable.
 */
public final class HubSpotFormSubmitter {

    private final HubSpotApi formRepository;

    /**
     * Supplies a fresh transformer on each submission through build().
     */
    private final SchedulerTransformer.Builder schedulerProvider;

    public HubSpotFormSubmitter(HubSpotApi hubspotFormRepository, SchedulerTransformer.Builder schedulerProvider) {
        Intrinsics.checkNotNullParameter(hubspotFormRepository, "hubspotFormRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.formRepository = hubspotFormRepository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Sends four fields: company, email, employee count, and the screen tag
     * VIEW_COMPANY_NAME_SCREEN.
     */
    public final Completable submitEmployeeStrength(String portalId, String formGuid, HubspotEmployeeStrength employeeStrength) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(formGuid, "formGuid");
        Intrinsics.checkNotNullParameter(employeeStrength, "employeeStrength");
        ArrayList fields = CollectionsKt.arrayListOf(
                new HubSpotFormFields("company", employeeStrength.getCompanyName()),
                new HubSpotFormFields("email", employeeStrength.getEmail()),
                new HubSpotFormFields("numemployees", employeeStrength.getNumberOfEmployees()),
                new HubSpotFormFields("onboarding_journey", "VIEW_COMPANY_NAME_SCREEN")
        );

        HubSpotFormRequest formRequest = new HubSpotFormRequest(employeeStrength.getSubmittedAt(), fields);
        // The transformer is applied to the request Completable before it is returned. Subscribing
        // to the result starts the upload.
        Completable completable = formRepository.submitSupportForm(portalId, formGuid, formRequest)
                .compose(schedulerProvider.build());
        // Throws if compose returned null; the string is only the label used in that error.
        Intrinsics.checkNotNullExpressionValue(completable, "hubspotFormRepository.su\u2026er.create<Completable>())");
        return completable;
    }

    public final Completable submitRole(String portalId, String formGuid, HubSpotFormRole role) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(formGuid, "formGuid");
        Intrinsics.checkNotNullParameter(role, "role");
        String fullName = role.getFullName();
        // Splits on spaces: the first token becomes the first name, and the remaining tokens are
        // joined with spaces and trimmed. For example, "A B C" gives "A" and "B C", and "A" gives
        // "A" and "". An empty or all-space name makes nextToken throw.
        StringTokenizer strTok = new StringTokenizer(fullName, " ");
        String firstName = strTok.nextToken();
        String lastName = "";
        while (strTok.hasMoreTokens()) {
            lastName = lastName + strTok.nextToken() + " ";
        }

        // The department field is filled from role.getRole(), and the screen tag is
        // VIEW_FULLNAME_SCREEN.
        ArrayList fields = CollectionsKt.arrayListOf(
                new HubSpotFormFields("firstname", firstName),
                new HubSpotFormFields("lastname", StringsKt.trim(lastName).toString()),
                new HubSpotFormFields("email", role.getEmail()),
                new HubSpotFormFields("phone", role.getPhoneNumber()),
                new HubSpotFormFields("leap__department", role.getRole()),
                new HubSpotFormFields("onboarding_journey", "VIEW_FULLNAME_SCREEN")
        );

        HubSpotFormRequest contactForm = new HubSpotFormRequest(role.getSubmittedAt(), fields);
        // Uses the contact-form endpoint, unlike submitEmployeeStrength, and the same scheduler
        // composition.
        Completable completable = formRepository.submitContactForm(portalId, formGuid, contactForm)
                .compose(schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(completable, "hubspotFormRepository.su\u2026er.create<Completable>())");
        return completable;
    }
}
