/*
 * Holds process-wide static product settings: a flag choosing regional SKUs in the billing code
 * and a shared, initially empty product id list.
 */
package com.zalvetra.zenvirel.billing_v3.util;

import java.util.ArrayList;

public class Products {

    public static class AllProducts {

        public static boolean useRegional = false;

        public static ArrayList<String> ALL_PRODUCTS = new ArrayList<>();
    }

}
