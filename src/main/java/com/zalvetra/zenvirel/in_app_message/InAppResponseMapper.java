/*
 * Builds an InAppMessage model from the server response by copying its scalar fields and the
 * message URL. It also creates a nested InAppMessagePayload from the server payload's category,
 * subcategory, extra detail and screen.
 */
package com.zalvetra.zenvirel.in_app_message;

import com.zalvetra.zenvirel.model.inapp_messaging.InAppMessage;
import com.zalvetra.zenvirel.model.inapp_messaging.InAppMessagePayload;
import com.zalvetra.zenvirel.model.remote.in_app_message.InAppMessageServerResponse;
import com.zalvetra.zenvirel.model.remote.in_app_message.InAppPayloadServerResponse;

public class InAppResponseMapper {
    /**
     * The response must be non-null; InAppMessageService calls this only after its null check.
     */
    public static InAppMessage mapToInAppMessage(InAppMessageServerResponse response) {

        InAppMessage inAppMessage = new InAppMessage();

        inAppMessage.setIsEnabled(response.isEnabled());

        inAppMessage.setmIconCategory(response.getIconCategory());

        inAppMessage.setmMessageCategory(response.getMessageCategory());

        inAppMessage.setmMessageSubcategory(response.getMessageSubCategory());

        inAppMessage.setmMessageId(response.getMessageId());

        inAppMessage.setmMessage(response.getMessage());

        inAppMessage.setmUrl(response.getUrl());

        InAppMessagePayload payload = new InAppMessagePayload();
        // The payload is used without a null check, so the server response must always carry one.
        InAppPayloadServerResponse paylaodResponse = response.getPayload();
        payload.setmMessageCategory(paylaodResponse.getMessageCategory());
        payload.setmMessageSubcategory(paylaodResponse.getMessageSubCategory());
        payload.setmExtraDetail(paylaodResponse.getExtraDetail());
        payload.setmScreen(paylaodResponse.getScreen());

        // The payload is attached only after all four of its fields are set.
        inAppMessage.setmPayload(payload);

        return inAppMessage;
    }
}
