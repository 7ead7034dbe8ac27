/*
 * Wraps a count and a list of Purchase entries as Gson fills them from JSON; nothing here keeps
 * mCount equal to the list's size.
 */
package com.zalvetra.zenvirel.model.transaction;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SignEasyTransaction {

    @SerializedName("count")
    int mCount;


    @SerializedName("purchases")
    List<Purchase> mPurchases = new ArrayList<>();

    public int getmCount() {
        return mCount;
    }

    public List<Purchase> getmPurchases() {
        return mPurchases;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public void setmPurchases(List<Purchase> mPurchases) {
        this.mPurchases = mPurchases;
    }
}
