/*
 * Holds the in-app product ids and display flags as mutable statics shared by the subscription
 * pages. The pages read ids only through the getters, taking the India variants when useRegional
 * is true. Any setter must therefore run before a page's initialize and setProductId, so that both
 * see the same ids. The discount flags decide whether a page shows a struck-through default price
 * and, for monthly plans, exclusive pricing text.
 */
package com.zalvetra.zenvirel.iab;

/**
 * This class holds the in app product ids
 */
public class Products {

  //flag for displaying discounted money for Pro plan
  public static boolean isDiscountedPro = true;
  /**
   * Read by the Pro page for the monthly strikethrough and to choose exclusive_pricing over
   * per_month.
   */
  public static boolean isDiscountedProMonthly = false;

  //flag for displaying discounted  money for Business plan
  public static boolean isDiscountedBusiness = true;
  public static boolean isDiscountedBusinessMonthly =false ;


  /**
   * When true, every plan getter the pages use switches to the India id for both the annual and
   * the monthly option. The PAYG id has no regional variant.
   */
  public static boolean useRegional = false;


  /**
   * Not final, so the setters below can replace them. The fragments' default-plan lookups use
   * their own literal copies of these starting values and don't see such changes.
   */
  private static String PRODUCT_ID_PRO = "com.zalvetra.zenvirel.pro.oneyear.120";
  private static String PRODUCT_ID_PRO_MONTH = "com.zalvetra.zenvirel.pro.onemonth.2018";
  private static String PRODUCT_ID_BUSINESS = "com.zalvetra.zenvirel.business.oneyear.180";
  private static String PRODUCT_ID_BUSINESS_MONTH = "com.zalvetra.zenvirel.business.onemonth.2018";

  private static String PRODUCT_ID_PRO_INDIA = "com.zalvetra.zenvirel.pro.oneyear.in";
  /**
   * The regional monthly ids start equal to the standard monthly literals and have no setters.
   * setProMonthPlanId and setBusinessMonthPlanID therefore change only the standard ones.
   */
  private static String PRODUCT_ID_PRO_INDIA_MONTH = "com.zalvetra.zenvirel.pro.onemonth.2018";
  private static String PRODUCT_ID_BUSINESS_INDIA = "com.zalvetra.zenvirel.business.oneyear.in";
  private static String PRODUCT_ID_BUSINESS_INDIA_MONTH = "com.zalvetra.zenvirel.business.onemonth.2018";

  private static String PRODUCT_ID_PAYG_10 = "com.zalvetra.zenvirel.docs.10";
  private static String PRODUCT_ID_PREMIUM = "com.zalvetra.zenvirel.premium.oneyear";

  private static String mMessageForPro;
  private static String mMessageForProMonth;
  private static String mMessageForBusiness;
  private static String mMessageForBusinessMonth;

  public static void setProPlanId(String productId) {
    PRODUCT_ID_PRO = productId;
  }

  public static void setProMonthPlanId(String productId) {
    PRODUCT_ID_PRO_MONTH = productId;
  }

  public static void setBusinessPlanId(String productId) {
    PRODUCT_ID_BUSINESS = productId;
  }

  public static void setBusinessMonthPlanID(String productId) {
    PRODUCT_ID_BUSINESS_MONTH = productId;
  }


  /*India*/
  public static void setProPlanIdForIndia(String productId) {
    PRODUCT_ID_PRO_INDIA = productId;
  }

  public static void setBusinessPlanIdForIndia(String productId) {
    PRODUCT_ID_BUSINESS_INDIA = productId;
  }

  public static void setProPlanMessage(String message) {
    mMessageForPro = message;
  }

  public static void setBusinessPlanMessage(String message) {
    mMessageForBusiness = message;
  }

  public static void setProPlanMonthMessage(String message) {
    mMessageForProMonth = message;
  }

  public static void setBusinessPlanMonthMessage(String message) {
    mMessageForBusinessMonth = message;
  }

  public static String getProPlan() {
    return PRODUCT_ID_PRO;
  }

  public static String getProMonthPlan() {
    return PRODUCT_ID_PRO_MONTH;
  }

  public static String getProPlanforIndia() {
    return PRODUCT_ID_PRO_INDIA;
  }

  public static String getProPlanMonthforIndia() {
    return PRODUCT_ID_PRO_INDIA_MONTH;
  }

  public static String getBusinessPlan() {
    return PRODUCT_ID_BUSINESS;
  }

  public static String getBusinessMonthPlan() {
    return PRODUCT_ID_BUSINESS_MONTH;
  }

  public static String getBusinessPlanforIndia() {
    return PRODUCT_ID_BUSINESS_INDIA;
  }

  public static String getBusinessPlanMonthforIndia() {
    return PRODUCT_ID_BUSINESS_INDIA_MONTH;
  }

  public static String get10DocsPlan() {
    return PRODUCT_ID_PAYG_10;
  }

  public static String getPremiumPlan() {
    return PRODUCT_ID_PREMIUM;
  }
}
