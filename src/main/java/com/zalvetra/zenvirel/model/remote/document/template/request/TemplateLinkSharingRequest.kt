/*
 * Pairs a required make_public flag with a hash that may be null.
 */
package com.zalvetra.zenvirel.model.remote.document.template.request

data class TemplateLinkSharingRequest(val make_public: Boolean, val hash: String?)
