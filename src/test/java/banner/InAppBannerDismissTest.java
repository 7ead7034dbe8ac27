/*
 * Binds one banner through BannerAdapter into a real view holder inside a Robolectric activity. It
 * then taps the banner's buttons and body and records each close or click that reaches the
 * listener as a string tagged with the banner id. One case is cancellable and has a primary
 * call-to-action; the other has neither. The asserts compare button visibility and the order of
 * the recorded events.
 */
package banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.banners.multibanner.InAppBannerView;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItemDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import banner2.BannerViewHolder;

/**
 * An in-app banner card: the dismiss button shows only for cancellable banners; the primary button
 * closes the banner, the body closes it only while the primary button shows, and the secondary
 * button reports a click.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBannerDismissTest {

    /**
     * The listener and the asserts share this list. JUnit makes a new test-class instance for each
     * test method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final BannerClickListener listener = new BannerClickListener() {
        @Override
        public void onBannerClick(BannerItem banner) {
            events.add("click " + banner.getBannerItemDetails().getBannerId());
        }

        @Override
        public void onBannerClose(BannerItem banner) {
            events.add("close " + banner.getBannerItemDetails().getBannerId());
        }
    };

    /**
     * Builds only the details the adapter reads. cancellable is a boxed Boolean so that a test can
     * pass null as well as true or false.
     */
    private static BannerItem banner(String id, String primaryCta, Boolean cancellable) {
        BannerItemDetails details = new BannerItemDetails();
        details.setBannerId(id);
        details.setBannerType("url");
        details.setBannerTitle("Title " + id);
        details.setPrimaryCtaTitle(primaryCta);
        details.setCancellable(cancellable);
        details.setTagIconType("no-such-tag");
        BannerItem item = new BannerItem();
        item.setBannerItemDetails(details);
        return item;
    }

    private InAppBannerView bind(BannerItem item) {
        // A fully set-up activity supplies the context for the parent FrameLayout that the holder
        // is created in.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BannerAdapter adapter = new BannerAdapter(listener);
        // A one-item list, so position 0 in the bind below is this banner.
        adapter.setBanners(Arrays.asList(item), false);
        BannerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // Returns the banner view inside the holder's item view, which is the object whose buttons
        // and body the tests tap.
        return holder.itemView.findViewById(R.id.banner_view);
    }

    @Test
    public void cancellableBannerWithCtaClosesFromPrimaryAndBodyAndClicksFromSecondary() {
        InAppBannerView view = bind(banner("a", "Upgrade", true));
        assertEquals(View.VISIBLE, view.getPrimaryButton().getVisibility());
        assertEquals(View.VISIBLE, view.getSecondaryButton().getVisibility());
        // With a call-to-action and cancellable set, the secondary button shows the dismiss title,
        // yet tapping it reports a click, not a close.
        assertEquals(view.getContext().getString(R.string.title_dismiss), view.getSecondaryButton().getText().toString());

        view.getPrimaryButton().performClick();
        view.performClick();
        view.getSecondaryButton().performClick();
        // The primary button and the body each close the banner once, and the secondary button
        // clicks, in the order they were tapped.
        assertEquals(Arrays.asList("close a", "close a", "click a"), events);
    }

    @Test
    public void bannerWithoutCtaIgnoresBodyTapsAndHidesDismissUnlessCancellable() {
        // No call-to-action and a null cancellable: both buttons are gone. A body tap records
        // nothing, because the body closes the banner only while the primary button shows.
        InAppBannerView view = bind(banner("b", null, null));
        assertEquals(View.GONE, view.getPrimaryButton().getVisibility());
        assertEquals(View.GONE, view.getSecondaryButton().getVisibility());

        view.performClick();
        assertTrue(events.isEmpty());
    }
}
