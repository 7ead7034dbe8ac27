/*
 * Picks the annual and monthly entries of one named plan from a list of product details, then
 * turns them into styled title and subtitle text. The constructor resolves both entries once.
 * buildTitle and buildSubtitle read those two fields and choose between intro-offer, discount,
 * savings and eligibility messages, and buildPriceText styles a price with an optional
 * struck-through reference price. Callers either set the highlighted flag and call build() for a
 * title alone, or call getPriceDetails for the title and subtitle of one cycle. Eligibility for
 * the yearly switch offer comes from SubscriptionPlans, keyed on the plan name.
 */
package app.purchase;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.iab.InAppProductDetail;
import com.zalvetra.zenvirel.iab.ProductDetail;

import kotlin.Pair;

import ui.subscription.SubscriptionPlans;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Builds the price title and subtitle shown for the annual or monthly product of a plan.
 */
public final class PriceDetailsBuilder {

    /**
     * Used for string, color and dimension resources, and passed to SubscriptionPlans for the
     * eligibility checks.
     */
    private final Context context;
    /**
     * First entry of the plan with billing cycle "monthly", or null when the list has none.
     */
    private final InAppProductDetail monthlyDetail;
    /**
     * First entry of the plan with billing cycle "annual", or null when the list has none.
     */
    private final InAppProductDetail annualDetail;
    /**
     * Matched against each detail's plan name in the constructor and switched on in
     * isEligibleForIntro.
     */
    private final String planName;

    /**
     * Runs two linear scans over skuDetails, one per billing cycle. Each loop assigns the current
     * element before testing it, so a break leaves the match in the variable, and running off the
     * end sets it to null. With duplicate matches the earliest entry wins. The list itself is not
     * kept.
     */
    public PriceDetailsBuilder(Context context, List<? extends InAppProductDetail> skuDetails, String planName) {
        this.context = context;
        this.planName = planName;

        InAppProductDetail currentInAppDetail;
        InAppProductDetail currentInAppDetail2;

        Iterator<? extends InAppProductDetail> iterator = skuDetails.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                currentInAppDetail = null;
                break;
            }
            currentInAppDetail = iterator.next();
            InAppProductDetail currentInAppDetail1 = currentInAppDetail;
            String name = (currentInAppDetail1 != null && currentInAppDetail1.getPlan() != null) ? currentInAppDetail1.getPlan().getPlanName() : null;
            if (Objects.equals(name, planName) && Objects.equals(currentInAppDetail1.getPlan().getBillingCycle(), "annual")) {
                break;
            }
        }

        this.annualDetail = currentInAppDetail;

        // Same scan again from the start, this time for the monthly entry; the two lookups do not
        // depend on each other.
        Iterator<? extends InAppProductDetail> iterator2 = skuDetails.iterator();
        while (true) {
            if (!iterator2.hasNext()) {
                currentInAppDetail2 = null;
                break;
            }
            currentInAppDetail2 = iterator2.next();
            InAppProductDetail currentInAppDetail4 = currentInAppDetail2;
            String name2 = (currentInAppDetail4 != null && currentInAppDetail4.getPlan() != null) ? currentInAppDetail4.getPlan().getPlanName() : null;
            if (Objects.equals(name2, planName) && Objects.equals(currentInAppDetail4.getPlan().getBillingCycle(), "monthly")) {
                break;
            }
        }

        this.monthlyDetail = currentInAppDetail2;
    }

    /**
     * Formats with the default locale's currency pattern but the given ISO 4217 currency, capping
     * fraction digits at 0 or 2. For example, 9.99 with "USD" and wholeNumbers false gives "$9.99"
     * in a US locale. Currency.getInstance throws IllegalArgumentException for an unknown code.
     */
    private String formatPrice(float price, String currencyCode, boolean wholeNumbers) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        format.setMaximumFractionDigits(wholeNumbers ? 0 : 2);
        String str = format.format(price);
        return str;
    }

    /**
     * The amount arrives in micro-units (millionths), so it is scaled to whole units before
     * dividing. For example, 119880000 micros becomes 119.88, then 9.99 per month, formatted with
     * two decimals in the product's own currency.
     */
    private String monthlyEquivalentPrice(ProductDetail annualProduct) {
        // getting monthly price by dividing yearly price by 12
        float monthlyEquivalent = ((float) annualProduct.getPriceAmountMicros() / 1000000 / 12);
        return formatPrice(monthlyEquivalent, annualProduct.getPriceCurrencyCode(), false);
    }

    /**
     * Chooses one message per cycle in a fixed order, so an earlier case hides the later ones.
     * When nothing applies or the chosen detail is missing, the result is an empty SpannableString
     * rather than null.
     */
    private SpannableString buildSubtitle(boolean annual) {

        String str = null;

        if (annual) {
            InAppProductDetail currentInAppDetail = this.annualDetail;
            if (currentInAppDetail != null) {
                ProductDetail currentDetail = currentInAppDetail.getProductDetail();
                // An intro offer takes precedence. A billing-cycle count of exactly 1 uses the
                // single-year message, while null or any other count uses the recurring one, which
                // also receives the count as its first argument.
                if (currentInAppDetail.hasIntroOffer()) {
                    Integer valueOf = currentDetail != null ? currentDetail.getBillingCycleCount() : null;

                    if (valueOf == null || valueOf.intValue() != 1) {
                        String string = context.getResources().getString(R.string.message_intro_offer_yearly_recurring);
                        Object[] objArr = new Object[3];
                        objArr[0] = valueOf;
                        objArr[1] = currentInAppDetail.getOfferLabel();
                        objArr[2] = currentDetail != null ? currentDetail.getFormattedPrice() : null;
                        str = String.format(string, Arrays.copyOf(objArr, 3));
                    } else {
                        String string2 = context.getResources().getString(R.string.message_intro_offer_yearly);
                        Object[] objArr2 = new Object[2];
                        objArr2[0] = currentInAppDetail.getOfferLabel();
                        objArr2[1] = currentDetail != null ? currentDetail.getFormattedPrice() : null;
                        str = String.format(string2, Arrays.copyOf(objArr2, 2));
                    }
                } else if (isEligibleForIntro(context) && this.annualDetail.getCurrentPurchase() == null) {
                    str = buildYearlyDescription();
                } else if (currentDetail != null) {
                    String string3 = context.getString(R.string.message_annual_to_month);
                    str = String.format(string3, Arrays.copyOf(new Object[]{monthlyEquivalentPrice(currentDetail)}, 1));
                }
            }
        } else {
            InAppProductDetail currentInAppDetail2 = this.monthlyDetail;
            ProductDetail currentDetail2 = currentInAppDetail2 != null ? currentInAppDetail2.getProductDetail() : null;
            // Nothing is shown for the monthly cycle unless its product has a formatted price.
            if ((currentDetail2 != null ? currentDetail2.getFormattedPrice() : null) != null) {
                // The monthly order is intro offer, then discount, then the monthly entry's
                // savings, and finally the annual entry's savings.
                if (this.monthlyDetail.hasIntroOffer()) {
                    int billingCycleCount = this.monthlyDetail.getProductDetail() != null ? currentDetail2.getBillingCycleCount() : 0;

                    // Unlike the annual branch, a count of 1 is tested first here; any other
                    // count, 0 included, goes to the recurring message.
                    if (billingCycleCount == 1) {
                        String string4 = context.getResources().getString(R.string.message_intro_offer_monthly);
                        Object[] objArr3 = new Object[2];
                        objArr3[0] = this.monthlyDetail.getOfferLabel();
                        objArr3[1] = this.monthlyDetail.getProductDetail() != null ? currentDetail2.getFormattedPrice() : null;
                        str = String.format(string4, Arrays.copyOf(objArr3, 2));
                    } else {
                        String string5 = context.getResources().getString(R.string.message_intro_offer_monthly_recurring);
                        Object[] objArr4 = new Object[3];
                        objArr4[0] = billingCycleCount;
                        objArr4[1] = this.monthlyDetail.getOfferLabel();
                        objArr4[2] = this.monthlyDetail.getProductDetail() != null ? currentDetail2.getFormattedPrice() : null;
                        str = String.format(string5, Arrays.copyOf(objArr4, 3));
                    }
                } else if (this.monthlyDetail.isDiscounted()) {
                    str = context.getString(R.string.message_discount);
                } else if (!TextUtils.isEmpty(this.monthlyDetail.getSavings())) {
                    String string6 = context.getString(R.string.message_annual_save);
                    str = String.format(string6, Arrays.copyOf(new Object[]{this.monthlyDetail.getSavings()}, 1));
                } else if (!TextUtils.isEmpty(this.annualDetail != null ? this.annualDetail.getSavings() : null)) {
                    String string7 = context.getString(R.string.message_annual_save);
                    Object[] objArr5 = new Object[1];
                    objArr5[0] = this.annualDetail != null ? this.annualDetail.getSavings() : null;
                    str = String.format(string7, Arrays.copyOf(objArr5, 1));
                }
            }
        }

        // Guarantees callers a non-null, possibly empty, subtitle.
        if (str == null) {
            str = "";
        }
        return new SpannableString(str);
    }

    /**
     * The current product price first becomes the reference price that buildPriceText may strike
     * through. It is then replaced or cleared depending on offers, so a strike appears only when
     * there is a reference to compare with.
     */
    private SpannableString buildTitle(boolean annual) {
        SpannableString title = null;
        ProductDetail currentDetail;

        if (annual) {
            InAppProductDetail currentInAppDetail = this.annualDetail;
            if (currentInAppDetail != null) {
                // Pair of (formatted price, price in micros) from the current product detail; a
                // missing detail leaves both null and the title empty.
                Pair originalPriceInfo = new Pair(currentInAppDetail.getProductDetail() != null ? currentInAppDetail.getProductDetail().getFormattedPrice() : null, currentInAppDetail.getProductDetail() != null ? Long.valueOf(currentInAppDetail.getProductDetail().getPriceAmountMicros()) : null);

                if (originalPriceInfo.getFirst() != null) {
                    // With no intro offer, the reference comes from the original product detail;
                    // with an intro offer, the regular product price itself is the reference.
                    if (!currentInAppDetail.hasIntroOffer()) {
                        currentDetail = currentInAppDetail.getOriginalProductDetail();
                        originalPriceInfo = new Pair(currentDetail != null ? currentDetail.getFormattedPrice() : null, currentDetail != null ? Long.valueOf(currentDetail.getPriceAmountMicros()) : null);
                    }

                    // Eligible users with no current purchase and no intro offer see the
                    // save-up-to text in place of a price.
                    if (!this.annualDetail.hasIntroOffer() && isEligibleForIntro(context) && this.annualDetail.getCurrentPurchase() == null) {
                        title = buildSaveUpTo();
                    } else {
                        title = buildPriceText(originalPriceInfo, currentInAppDetail.getDisplayPrice(), context.getString(R.string.title_per_year));
                    }
                }
            }
        } else {
            InAppProductDetail inAppProductDetail = this.monthlyDetail;
            if (inAppProductDetail != null) {
                Pair originalPriceInfo = new Pair(inAppProductDetail.getProductDetail() != null ? inAppProductDetail.getProductDetail().getFormattedPrice() : null, inAppProductDetail.getProductDetail() != null ? Long.valueOf(inAppProductDetail.getProductDetail().getPriceAmountMicros()) : null);

                if (originalPriceInfo.getFirst() != null) {
                    // An all-null pair makes buildPriceText skip the reference price, so an
                    // undiscounted monthly title shows only the current price.
                    Pair emptyBiometricStatus = new Pair(null, null);

                    // The monthly reference price is kept when there is an intro offer, swapped
                    // for the original detail when discounted, and otherwise cleared.
                    if (!this.monthlyDetail.hasIntroOffer()) {
                        if (this.monthlyDetail.isDiscounted()) {
                            currentDetail = this.monthlyDetail.getOriginalProductDetail();
                            originalPriceInfo = new Pair(currentDetail != null ? currentDetail.getFormattedPrice() : null, currentDetail != null ? Long.valueOf(currentDetail.getPriceAmountMicros()) : null);
                        } else {
                            originalPriceInfo = emptyBiometricStatus;
                        }
                    }
                    title = buildPriceText(originalPriceInfo, this.monthlyDetail.getDisplayPrice(), context.getString(R.string.title_per_month));
                }
            }
        }

        // Never returns null; a missing detail or price yields empty text.
        if (title == null) {
            title = new SpannableString("");
        }
        return title;
    }

    /**
     * Concatenates an optional reference price, a space, the current price and the unit, tracking
     * in startIndex where the current price begins. With reference "$9.99", current "$4.99" and a
     * unit of "/mo", the text is "$9.99 $4.99/mo" and startIndex is 6. Characters 0–5 get the
     * description color and 0.8 size, 0–4 are struck through, 6–13 get the price color, and 11–13
     * (the unit) shrink to 0.6.
     */
    private SpannableString buildPriceText(Pair originalPriceInfo, Pair processedPriceInfo, String unit) {

        String originalPrice = (String) originalPriceInfo.getFirst();
        String processedPrice = (String) processedPriceInfo.getFirst();
        String str = "";
        int startIndex = 0;

        // With no reference price there is no prefix, startIndex stays 0 and the span block below
        // is skipped.
        if (originalPrice != null && originalPrice.length() != 0) {
            // The reference is also dropped when it is not above the current price, for example
            // 4990000 micros against a current 4990000.
            if (isNotHigher((Long) processedPriceInfo.getSecond(), (Long) originalPriceInfo.getSecond())) {
                startIndex = 0;
                str = processedPrice + unit;
            } else {
                str = processedPrice + unit;
                StringBuilder sb = new StringBuilder();
                sb.append(originalPrice);
                sb.append(" ");
                String stringBuilder = sb.toString();
                startIndex = stringBuilder.length();
                str = stringBuilder + str;
            }
        } else {
            str = processedPrice + unit;
            startIndex = 0;
        }

        // Length of the current price alone, so the 0.6 size span covers just the unit that
        // follows it.
        int length = processedPrice.length();
        SpannableString spannableString = new SpannableString(str);
        int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (startIndex > 0) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_sp_price_description)), 0, startIndex, spanFlags);
            // Ends one character early so the separating space is not struck through.
            spannableString.setSpan(new StrikethroughSpan(), 0, startIndex - 1, spanFlags);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, startIndex, spanFlags);
        }
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_sp_price)), startIndex, str.length(), spanFlags);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), startIndex + length, str.length(), spanFlags);
        return spannableString;
    }

    /**
     * Returns true only when both amounts are known and the reference is at most the current
     * price. If either amount is unknown it returns false, so buildPriceText still shows the
     * reference struck through.
     */
    private boolean isNotHigher(Long processedPrice, Long originalPrice) {
        if (processedPrice == null || originalPrice == null) {
            return false;
        }
        return originalPrice.longValue() <= processedPrice.longValue();
    }

    /**
     * Maps the plan name to its SubscriptionPlans check; any other name leaves the plan
     * ineligible. Eligibility also needs SubscriptionPlans.getBillingCycle to return 1. planName
     * must not be null here, since switching on a null String throws NullPointerException.
     */
    private boolean isEligibleForIntro(Context context) {
        boolean isBillingCycleEligible = false;
        boolean isPlanEligible = false;

        String str = this.planName;
        switch (str) {
            case "pro":
                isPlanEligible = SubscriptionPlans.isStandardPlan(context);
                break;
            case "business":
                isPlanEligible = SubscriptionPlans.isPlusPlan(context);
                break;
            case "essential":
                isPlanEligible = SubscriptionPlans.isEssentialPlan(context);
                break;
            case "professional":
                isPlanEligible = SubscriptionPlans.isProfessionalPlan(context);
                break;
            default:
                break;
        }

        isBillingCycleEligible = SubscriptionPlans.getBillingCycle(context) == 1;

        return isPlanEligible && isBillingCycleEligible;
    }

    /**
     * Fills the switch description with the annual display price text and then its per-month
     * equivalent. buildSubtitle reaches it only when annualDetail is non-null.
     */
    private String buildYearlyDescription() {
        String string = context.getString(R.string.switch_to_yearly_plan_from_monthly_description);
        Object[] objArr = new Object[2];
        objArr[0] = this.annualDetail != null ? this.annualDetail.getDisplayPrice() != null ? (String) this.annualDetail.getDisplayPrice().getFirst() : null : null;
        objArr[1] = monthlyEquivalentPrice(this.annualDetail != null ? this.annualDetail.getProductDetail() : null);
        String str = String.format(string, Arrays.copyOf(objArr, 2));
        return str;
    }

    /**
     * Prefers the monthly entry's savings and falls back to the annual entry's. The whole text is
     * sized by an absolute dimension resource, and with no savings on either entry the result is
     * empty.
     */
    private SpannableString buildSaveUpTo() {
        String saveText = "";

        if (!TextUtils.isEmpty(this.monthlyDetail != null ? this.monthlyDetail.getSavings() : null)) {
            String string = context.getString(R.string.save_upto);
            Object[] objArr = new Object[1];
            objArr[0] = this.monthlyDetail != null ? this.monthlyDetail.getSavings() : null;
            saveText = String.format(string, Arrays.copyOf(objArr, 1));
        } else if (!TextUtils.isEmpty(this.annualDetail != null ? this.annualDetail.getSavings() : null)) {
            String string = context.getString(R.string.save_upto);
            Object[] objArr = new Object[1];
            objArr[0] = this.annualDetail != null ? this.annualDetail.getSavings() : null;
            saveText = String.format(string, Arrays.copyOf(objArr, 1));
        }

        SpannableString spannableString;
        if (saveText.length() > 0) {
            spannableString = new SpannableString(saveText);
            spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.dimen_twenty_four)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString("");
        }
        return spannableString;
    }

    /** Whether build() prices the highlighted (annual) offer rather than the monthly one. */
    private boolean highlighted;

    /**
     * Returns this so it can be chained before build().
     */
    public final PriceDetailsBuilder setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    /** The price title of the highlighted (annual) offer, or of the monthly one when not highlighted. */
    public final SpannableString build() {
        return buildTitle(highlighted);
    }

    /**
     * The cycle comes from the argument, not from setHighlighted, and each call rebuilds both
     * texts from the stored details.
     */
    public final PriceDetails getPriceDetails(boolean annual) {
        SpannableString title = buildTitle(annual);
        SpannableString subtitle = buildSubtitle(annual);

        PriceDetails priceDetails = new PriceDetails(title, subtitle);
        return priceDetails;
    }

    /**
     * Holds the title and subtitle produced by getPriceDetails for one billing cycle.
     */
    public static final class PriceDetails {
        private final SpannableString title;
        private final SpannableString subtitle;

        public PriceDetails(SpannableString title, SpannableString subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public final SpannableString getSubtitle() {
            return subtitle;
        }

        public final SpannableString getTitle() {
            return title;
        }

        /**
         * Equal only when both title and subtitle compare equal under their own equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PriceDetails)) {
                return false;
            }
            PriceDetails priceDetails = (PriceDetails) obj;

            if (Objects.equals(this.title, priceDetails.title)) {
                return Objects.equals(this.subtitle, priceDetails.subtitle);
            }
            return false;
        }

        /**
         * Combines both fields with the usual multiplier 31, matching the two fields compared in
         * equals.
         */
        @Override
        public int hashCode() {
            return (this.title.hashCode() * 31) + this.subtitle.hashCode();
        }

        @Override
        public String toString() {
            return "PriceDetails(title=" + ((Object) this.title) + ", subtitle=" + ((Object) this.subtitle) + ')';
        }
    }
}
