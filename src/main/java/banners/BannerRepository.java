/*
 * Serves banner lists as RxJava Observables by reading remote banner sections, filtering them
 * against the user's plan and a dismissal provider, and shaping them per screen. getBanners2 picks
 * the full-screen or in-app source, moves work to the io scheduler and runs filterBanners on each
 * emitted list. fullScreenBanners then reduces each list to one item with selectGraceBanner, while
 * inAppBanners sorts it with sortByOrder. fetchBanner runs a placement call on the provider before
 * the unsorted in-app stream. The three collaborators are injected once and shared by every call.
 */
package banners;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerType;

import app.banner3.BannerProvider;
import app.banner3.BannerRules;
import app.banner3.BannerSections;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;
import app.purchase.data.BannerApi;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class BannerRepository implements BannerApi {

    private final BannerSections remote;

    /**
     * Supplies every plan, network and per-type rule that filterBanners applies.
     */
    private final BannerRules planFilter;

    /**
     * Used both for the per-item shouldShow check in filterBanners and for bannersForPlacement in
     * fetchBanner.
     */
    private final BannerProvider dismissedCache;

    public BannerRepository(
            BannerSections multiBannerRemote,
            BannerRules userPlanBannerFilter,
            BannerProvider dismissedBannerCache
    ) {
        Intrinsics.checkNotNullParameter(multiBannerRemote, "multiBannerRemote");
        Intrinsics.checkNotNullParameter(userPlanBannerFilter, "userPlanBannerFilter");
        Intrinsics.checkNotNullParameter(dismissedBannerCache, "dismissedBannerCache");
        this.remote = multiBannerRemote;
        this.planFilter = userPlanBannerFilter;
        this.dismissedCache = dismissedBannerCache;
    }

    /**
     * Returns the first GRACE banner in the list, so a grace banner wins over any other. Without
     * one, it falls back to the element at index 0 through CollectionsKt.getOrNull.
     */
    private static final BannerItem selectGraceBanner(final List bannerItems) {
        Intrinsics.checkNotNullParameter(bannerItems, "bannerItems");

        BannerItem itemGrace = null;

        for (Object obj : (Iterable) bannerItems) {
            BannerItem item = (BannerItem) obj;
            if (Intrinsics.areEqual(item.getBannerItemDetails().getBannerType(), BannerType.GRACE.getBannerType())) {
                itemGrace = item;
                break;
            }
        }

        // getOrNull yields null for an empty list, so the result is null only when no banners
        // survived filtering.
        return itemGrace != null ? itemGrace : (BannerItem) CollectionsKt.getOrNull(bannerItems, 0);
    }

    /**
     * observeOn(io) shifts filterBanners and the later maps in fullScreenBanners and inAppBanners
     * onto the io scheduler, instead of the thread the remote source emits on.
     */
    private final Observable getBanners2(boolean fullScreen) {

        Observable remoteObservable;

        if (fullScreen) {
            remoteObservable = remote.fullScreenBanners();
        } else {
            remoteObservable = remote.inAppBanners();
        }

        Observable map = remoteObservable
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(given0 -> filterBanners(this, (List) given0));
        Intrinsics.checkNotNullExpressionValue(map, "remoteObservable.observe\u2026)\n            }\n        }");
        return map;
    }

    /**
     * Filters in two passes into new lists, leaving the input untouched and keeping its order.
     */
    private static final List<BannerItem> filterBanners(final BannerRepository repository, List it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        Iterable candidates = it;

        ArrayList matching = new ArrayList();
        for (Object element : candidates) {
            BannerItem it1 = (BannerItem) element;
            // First pass keeps an item only when isTargeted, isSupportedBannerType, isExpired and
            // isAlreadyShown all return true; && short-circuits, so later rules are not called
            // once one fails.
            boolean matches = ((repository.planFilter.isTargeted(it1))
                    && (BannerType.Companion.isSupportedBannerType(it1.getBannerItemDetails().getBannerType())))
                    && (repository.planFilter.isExpired(it1))
                    && (repository.planFilter.isAlreadyShown(it1));
            if (matches) {
                matching.add(element);
            }
        }

        // Second pass runs five per-type stages in order. A stage whose type does not match the
        // item passes automatically, and each stage is evaluated only if the previous one passed.
        ArrayList dismissalFilteredDestination = new ArrayList();
        Iterator iterator = matching.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            // All flags start false on each iteration, so a failed stage leaves every later flag
            // false and the item is dropped.
            boolean isChurnedUser = false;
            boolean isAccountHold = false;
            boolean isMonthlyToYearlyDuplicate = false;
            boolean isAutoRenewOff = false;
            boolean isOfflineGrace = false;

            if (hasNext) {
                Object element = iterator.next();
                BannerItem it2 = (BannerItem) element;
                // The item continues only when shouldShow returns false.
                boolean isDismissed = repository.dismissedCache.shouldShow(it2);

                if (!isDismissed) {
                    if (Intrinsics.areEqual(it2.getBannerItemDetails().getBannerType(), BannerType.GRACE.getBannerType())) {

                        // A GRACE banner survives this stage only when isNetworkAvailable returns
                        // true.
                        isOfflineGrace = repository.planFilter.isNetworkAvailable();

                    } else {

                        isOfflineGrace = true;
                    }
                }

                if (isOfflineGrace) {

                    if (Intrinsics.areEqual(it2.getBannerItemDetails().getBannerType(), BannerType.ACCOUNT_HOLD.getBannerType())) {

                        // Example: an ACCOUNT_HOLD banner that passed the earlier stages is
                        // dropped here when isPremiumUser returns false.
                        isAccountHold = repository.planFilter.isPremiumUser();

                    } else {

                        isAccountHold = true;
                    }
                }

                if (isAccountHold) {

                    if (Intrinsics.areEqual(it2.getBannerItemDetails().getBannerType(), BannerType.MONTHLY_TO_YEARLY.getBannerType())) {

                        // isDuplicate receives the original list it, not the first-pass result, so
                        // it also sees banners the first pass removed.
                        isMonthlyToYearlyDuplicate = repository.planFilter.isDuplicate(it2, it);

                    } else {

                        isMonthlyToYearlyDuplicate = true;
                    }
                }

                if (isMonthlyToYearlyDuplicate) {

                    if (Intrinsics.areEqual(it2.getBannerItemDetails().getBannerType(), BannerType.AUTO_RENEW_OFF.getBannerType())) {

                        // AUTO_RENEW_OFF banners pass only when isDismissible returns true.
                        isAutoRenewOff = repository.planFilter.isDismissible(it2);

                    } else {

                        isAutoRenewOff = true;
                    }
                }

                if (isAutoRenewOff) {

                    if (Intrinsics.areEqual(it2.getBannerItemDetails().getBannerType(), BannerType.CHURNED_USER.getBannerType())) {

                        // This is the last stage, so for CHURNED_USER banners isDisabled alone
                        // decides whether an item that got this far is added.
                        isChurnedUser = repository.planFilter.isDisabled(it2);

                    } else {

                        isChurnedUser = true;
                    }
                }

                if (isChurnedUser) {

                    dismissalFilteredDestination.add(element);
                }

            } else {
                // The only exit from the loop, taken once the iterator is exhausted.
                break;
            }
        }

        return dismissalFilteredDestination;
    }

    /**
     * Sorts by each item's order value, using ComparisonsKt.compareValues as the comparison.
     */
    private static final List sortByOrder(List it) {
        // sortedWith returns a new list and is stable, so items with equal order keep their
        // filtered order; compareValues places a null order before any non-null one.
        Intrinsics.checkNotNullParameter(it, "it");

        return CollectionsKt.sortedWith((Iterable) it, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return kotlin.comparisons.ComparisonsKt.compareValues(
                        ((BannerItem) first).getBannerItemDetails().getOrder(),
                        ((BannerItem) second).getBannerItemDetails().getOrder()
                );
            }
        });
    }

    @Override
    public Observable fetchBanner(String id) {
        Intrinsics.checkNotNullParameter(id, "id");

        // bannersForPlacement(id) comes first, then the in-app stream through andThen. Unlike
        // inAppBanners, this result is not sorted by order.
        final Observable map = this.dismissedCache.bannersForPlacement(id)
                .andThen(getBanners2(false));

        Intrinsics.checkNotNullExpressionValue(map, "dismissedBannerCache.sav\u2026id).andThen(getBanners())");
        return map;
    }

    @Override
    public Observable fullScreenBanners() {
        // Each emitted list becomes a single banner, or null when the filtered list is empty.
        final Observable map = getBanners2(true).map(given0 -> selectGraceBanner((List) given0));
        Intrinsics.checkNotNullExpressionValue(map, "getBanners(isFullScreen \u2026mentAtOrNull(0)\n        }");
        return map;
    }

    @Override
    public Observable inAppBanners() {
        // Each emitted list is replaced by a copy sorted by order.
        final Observable map = getBanners2(false).map(given0 -> sortByOrder((List) given0));
        Intrinsics.checkNotNullExpressionValue(map, "getBanners(isFullScreen \u2026r\n            }\n        }");
        return map;
    }
}
