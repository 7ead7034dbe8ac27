/*
 * Checks which banners the repository and the two banner use cases offer, and what dismissing one
 * does, using fakes that share this instance's fields. The sections always emit the same mutable
 * remote list. The rules vary only with the online flag. The store records dismissed ids in a set,
 * or fails when failDismissal is set. JUnit 4 builds a new instance for each test, so each test
 * starts with an empty set, network on and dismissal working. Trampoline schedulers keep every
 * stream on the test thread, so the blocking calls return without waiting on other threads.
 */
package usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetra.zenvirel.banners.fullscreen.FirebaseConfigurableBannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItemDetails;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.banner3.BannerProvider;
import app.banner3.BannerRules;
import app.banner3.BannerSections;
import app.purchase.scheduler.SchedulerTransformer;
import bannermodel.BannerItem2;
import bannermodel.BannerItemMapper;
import bannermodel.BannerPreloader;
import banners.BannerRepository;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Which banners are offered (grace first for the interstitial, dismissed ones never, grace only
 * online) and what dismissing one does, through the repository and the two banner use cases.
 */
public class BannerSelectionAndDismissalTest {

    /**
     * Ids the store has recorded; the store's shouldShow reads it and the tests assert on it
     * directly.
     */
    private final Set<String> dismissed = new HashSet<>();
    /**
     * Read by rules.isNetworkAvailable; the first test sets it to false to show that grace banners
     * need the network.
     */
    private boolean online = true;
    /**
     * When true, bannersForPlacement returns an error instead of recording the id.
     */
    private boolean failDismissal = false;

    private static BannerItem banner(String id, String type, int order) {
        BannerItemDetails details = new BannerItemDetails();
        details.setBannerId(id);
        details.setBannerType(type);
        details.setOrder(order);
        details.setBannerTitle("title " + id);
        BannerItem item = new BannerItem();
        item.setBannerItemDetails(details);
        return item;
    }

    /**
     * Orders are url 2, iap 1, grace 3 and bogus 0, so sorting by order gives iap-1, url-1,
     * grace-1; bogus-1 has the lowest order but an unsupported type and must be left out.
     */
    private final List<BannerItem> remote = new ArrayList<>(Arrays.asList(
            banner("url-1", "url", 2),
            banner("iap-1", "iap", 1),
            banner("grace-1", "grace", 3),
            banner("bogus-1", "no_such_type", 0)));

    /**
     * Both sections emit the same list instance, so a change to remote shows up in any later
     * subscription.
     */
    private final BannerSections sections = new BannerSections() {
        @Override
        public Observable fullScreenBanners() {
            return Observable.just(remote);
        }

        @Override
        public Observable inAppBanners() {
            return Observable.just(remote);
        }
    };

    /**
     * Every per-banner check answers true whatever the banner, so network availability is the only
     * rule input a test can change.
     */
    private final BannerRules rules = new BannerRules() {
        @Override public boolean isNetworkAvailable() { return online; }
        @Override public boolean isPremiumUser() { return true; }
        @Override public boolean isAlreadyShown(BannerItem b) { return true; }
        @Override public boolean isExpired(BannerItem b) { return true; }
        @Override public boolean isDisabled(BannerItem b) { return true; }
        @Override public boolean isDuplicate(BannerItem b, List<BannerItem> l) { return true; }
        @Override public boolean isTargeted(BannerItem b) { return true; }
        @Override public boolean isDismissible(BannerItem b) { return true; }
    };

    /** The dismissed-banner store: records ids, and reports a recorded banner as dismissed. */
    private final BannerProvider store = new BannerProvider() {
        @Override
        public Completable bannersForPlacement(String bannerKey) {
            // The error is returned before anything is added, so a failed dismissal leaves
            // dismissed empty, as the last test asserts.
            if (failDismissal) {
                return Completable.error(new IllegalStateException("disk full"));
            }
            // fromAction runs the add only on subscription, so an id is recorded only if the use
            // case subscribes to this Completable.
            return Completable.fromAction(() -> dismissed.add(bannerKey));
        }

        @Override
        public boolean shouldShow(BannerItem bannerItem) {
            // Looks banners up by id, the same string the tests pass to the use cases'
            // dismissBanner.
            return dismissed.contains(bannerItem.getBannerItemDetails().getBannerId());
        }
    };

    /**
     * With trampoline for both subscribing and observing, blockingFirst and blockingAwait complete
     * on the calling thread.
     */
    private final SchedulerTransformer.Builder sameThread =
            new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };

    /**
     * Built over the shared fakes, so changing online, failDismissal or remote changes what the
     * repository answers.
     */
    private final BannerRepository repository = new BannerRepository(sections, rules, store);

    /**
     * Takes Object because the use cases and sections give raw streams; each element must be a
     * BannerItem or the cast throws ClassCastException.
     */
    private static List<String> ids(Object banners) {
        List<String> ids = new ArrayList<>();
        for (Object b : (List<?>) banners) {
            ids.add(((BannerItem) b).getBannerItemDetails().getBannerId());
        }
        return ids;
    }

    @Test
    public void inAppBannersAreSortedUnsupportedAndDismissedOnesLeftOutAndGraceNeedsNetwork() {
        MultiBannerUseCase useCase = new MultiBannerUseCase(repository, sameThread);
        assertEquals(Arrays.asList("iap-1", "url-1", "grace-1"), ids(useCase.getBanners().blockingFirst()));

        // Dismissing records the id and the emitted list no longer holds the banner.
        Object afterDismiss = useCase.dismissBanner(remote.get(1)).blockingFirst();
        // remote.get(1) is iap-1, the banner sorted first above.
        assertTrue(dismissed.contains("iap-1"));
        assertEquals(Arrays.asList("url-1", "grace-1"), ids(afterDismiss));

        // With the network off, grace-1 drops out and only url-1 is left, because iap-1 stays
        // dismissed.
        online = false;
        assertEquals(Arrays.asList("url-1"), ids(useCase.getBanners().blockingFirst()));
    }

    @Test
    public void fullscreenOffersTheGraceBannerUntilDismissedThenTheNextAndSkipsRejectedOnes() {
        // Each preload emits the banner unchanged, so preloading neither filters nor delays
        // anything.
        BannerPreloader preloader = new BannerPreloader() {
            @Override public Observable preloadBackground(BannerItem b) { return Observable.just(b); }
            @Override public Observable preloadIconBackground(BannerItem b) { return Observable.just(b); }
            @Override public Observable preloadIcon(BannerItem b) { return Observable.just(b); }
        };
        // Rejects the url banner, as the real mapper does with an invalid item.
        BannerItemMapper mapper = item -> "url".equals(item.getBannerItemDetails().getBannerType()) ? null
                : new FirebaseConfigurableBannerItem(item.getBannerItemDetails().getBannerId(), "t", null, null, null,
                null, null, null, item.getBannerItemDetails().getBannerType(), null, null, null, null, null, null);
        FullscreenBannerUseCase useCase = new FullscreenBannerUseCase(repository, mapper, preloader, sameThread);

        BannerItem2 first = (BannerItem2) useCase.getFullscreenBanner().blockingFirst();
        // grace-1 comes first although its order, 3, is the highest of the supported banners.
        assertEquals("grace-1", first.getBannerId());

        useCase.dismissBanner("grace-1").blockingAwait();
        // Once grace-1 is recorded, the repository's first full-screen banner is url-1.
        assertEquals("url-1", ((BannerItem) repository.fullScreenBanners().blockingFirst()).getBannerItemDetails().getBannerId());
        // The url banner is now first in line but the mapper rejects it: nothing is offered.
        List<Object> offered = (List<Object>) useCase.getFullscreenBanner().toList().blockingGet();
        // toList gathers every emission until the stream completes, so an empty list means the use
        // case completed without offering anything.
        assertTrue(offered.isEmpty());
    }

    @Test
    public void aFailedFullscreenDismissalCompletesAndTheBannerStaysOnOffer() {
        failDismissal = true;
        // The mapper rejects every item and there is no preloader; only dismissal is exercised
        // here.
        FullscreenBannerUseCase useCase = new FullscreenBannerUseCase(repository, item -> null, null, sameThread);
        // blockingAwait returns normally, so the store's error does not reach the caller of
        // dismissBanner.
        useCase.dismissBanner("grace-1").blockingAwait();
        assertTrue(dismissed.isEmpty());
        // grace-1 was never recorded, so it is still in the in-app list.
        assertTrue(ids(repository.inAppBanners().blockingFirst()).contains("grace-1"));
    }
}
