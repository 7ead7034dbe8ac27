/*
 * Carries token details for a signer as parsed from JSON, with each field bound to a snake_case
 * key through Gson's SerializedName. The class only stores values, and its flags are ints rather
 * than booleans.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

public final class LegacySignerTokenDetails {

        @SerializedName("access_token")
        private String accessToken;

        @SerializedName("created_time")
        private String createdTime;

        /**
         * has_markers and is_ordered are numeric here, while PendingFileDetails maps the same keys
         * to String fields, so values cannot move between the two classes without conversion.
         */
        @SerializedName("has_markers")
        private int hasMarkers;

        @SerializedName("is_ordered")
        private int isOrdered;

        @SerializedName("owner_email")
        private String ownerEmail;

        public final String getAccessToken() {
            return this.accessToken;
        }

        public final void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public final String getCreatedTime() {
            return this.createdTime;
        }

        public final void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public final int getHasMarkers() {
            return this.hasMarkers;
        }

        public final void setHasMarkers(int hasMarkers) {
            this.hasMarkers = hasMarkers;
        }

        /**
         * Returns the raw int despite the is prefix, so it must be compared with a number rather
         * than used directly as a condition.
         */
        public final int isOrdered() {
            return this.isOrdered;
        }

        public final void setOrdered(int ordered) {
            this.isOrdered = ordered;
        }

        public final String getOwnerEmail() {
            return this.ownerEmail;
        }

        public final void setOwnerEmail(String ownerEmail) {
            this.ownerEmail = ownerEmail;
        }
}
