/*
 * Holds the four product id strings that IAPActivity sends with purchase requests, one for each
 * product row.
 */
package com.zalvetra.zenvirel.billing.util;

public class Products {
	
	public final static String PRODUCT_ID_5_DOCS = 
		"com.zalvetra.zenvirel.docs.five";
	public final static String PRODUCT_ID_10_DOCS = 
		"com.zalvetra.zenvirel.docs.10";
	public final static String PRODUCT_ID_20_DOCS = 
		"com.zalvetra.zenvirel.docs.20";
	public final static String PRODUCT_ID_PRO = 
		"com.zalvetra.zenvirel.docs.unlimited";
	
}
