package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one "envelope_info" entry of a pending document: a document of the envelope by
 * name, its position in the envelope and its count.
 */
public final class EnvelopeInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("order")
    private int order;

    @SerializedName("count")
    private int count;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
