/*
 * fieldName builds a form field name by URL-safe Base64 encoding a JSON object of se_ keys, which
 * Marker.createMarkerFromFormElement parses back. The test first parses single elements. It then
 * gives a PdfFragment a two-page document stub whose form provider returns four elements, and
 * MarkerManager.configureMarkers links the parsed markers into a circular chain and counts them.
 * Fill and clear calls then change the filled counts.
 */
package com.zalvetra.zenvirel.signdoc.markers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Base64;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.VerticalTextAlignment;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.forms.FormProvider;
import com.pspdfkit.forms.TextFormElement;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.Size;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reading the signer fields (markers) of a request out of the form field names, and their order. */
@RunWith(RobolectricTestRunner.class)
public class MarkerManagerTest {

    private static String fieldName(String subType, String signerId, boolean required, String colour, String id)
            throws Exception {
        JSONObject json = new JSONObject()
                .put("se_sub_type", subType).put("se_signer_name", "Ann").put("se_signer_id", signerId)
                .put("se_required", required).put("se_annot_color", colour)
                .put("se_signer_color", "#ff0000").put("se_marker_id", id);
        // NO_WRAP keeps the name on one line, and URL_SAFE uses '-' and '_' instead of '+' and
        // '/'.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Test
    public void fieldNamesBecomeMarkersSortedByPageAndFromTheTopDown() throws Exception {
        // The name field is on page 1 at y 280 to 300, the signature on page 0 and the date on
        // page 1 at y 680 to 700, which gives the expected order m2, m3, m1.
        TextFormElement name = new TextFormElement(fieldName("name", "s1", true, "rgba(255, 0, 0, 0.5)", "m1"),
                new WidgetAnnotation(1, new RectF(10f, 300f, 110f, 280f)));
        FormElement signature = new FormElement(fieldName("signature", "s2", false, "blue", "m2"),
                new WidgetAnnotation(0, new RectF(10f, 100f, 110f, 60f)));
        FormElement date = new FormElement(fieldName("date", "s1", true, "rgba(0, 0, 255, 1)", "m3"),
                new WidgetAnnotation(1, new RectF(10f, 700f, 110f, 680f)));
        // A name that is not encoded JSON, used to check that it is skipped.
        FormElement broken = new FormElement("not base64 json",
                new WidgetAnnotation(0, new RectF(0f, 10f, 10f, 0f)));

        Marker parsed = Marker.Companion.createMarkerFromFormElement(name);
        assertEquals(MarkerType.NAME, parsed.getMarkerType());
        // The alpha of 0.5 becomes 127, since 0.5 times 255 is 127.5, cut to 127.
        assertEquals(Color.argb(127, 255, 0, 0), parsed.getAnnotationColor());
        // Parsing also changes the widget itself: the name marker's text is aligned to the bottom.
        assertEquals(VerticalTextAlignment.BOTTOM, name.getAnnotation().getVerticalTextAlignment());
        // A colour that is not rgba(...) reads as white; a name that is not encoded gives no marker.
        assertEquals(Color.WHITE, Marker.Companion.createMarkerFromFormElement(signature).getAnnotationColor());
        assertNull(Marker.Companion.createMarkerFromFormElement(broken));

        List<FormElement> elements = Arrays.asList(name, signature, date, broken);
        PdfFragment fragment = new PdfFragment();
        // A two-page document of 612 by 792 points per page, serving the four elements as its form
        // fields and no other annotations.
        fragment.setDocument(new PdfDocument() {
            @Override
            public int getPageCount() {
                return 2;
            }

            @Override
            public Size getPageSize(int pageIndex) {
                return new Size(612f, 792f);
            }

            @Override
            public FormProvider getFormProvider() {
                return () -> elements;
            }

            @Override
            public AnnotationProvider getAnnotationProvider() {
                return pageIndex -> Collections.emptyList();
            }

            @Override
            public io.reactivex.Single<android.graphics.Bitmap> renderPageToBitmapAsync(
                    android.content.Context context, int pageIndex, int width, int height) {
                // Renders blank bitmaps of the requested size.
                return io.reactivex.Single.fromCallable(() -> android.graphics.Bitmap.createBitmap(
                        width, height, android.graphics.Bitmap.Config.ARGB_8888));
            }
        });
        MarkerManager manager = new MarkerManager(fragment);
        // Must run before the first-marker, count and colour getters below, which read what it
        // builds.
        manager.configureMarkers();

        // Page 0 first, then page 1 from the top (largest y) down; the chain wraps around.
        Marker first = manager.getFirstMarker();
        assertEquals("m2", first.getMarkerId());
        assertEquals("m3", first.getNextMarker().getMarkerId());
        assertEquals("m1", first.getNextMarker().getNextMarker().getMarkerId());
        assertSame(first, first.getNextMarker().getNextMarker().getNextMarker());
        // Three, because the broken element yields no marker.
        assertEquals(3, manager.getTotalFieldCount());
        // m1 and m3 are required and m2 is not, which gives 2.
        assertEquals(2, manager.getTotalRequiredFieldCount());
        // The first colour seen per signer is kept.
        assertEquals(Integer.valueOf(Color.argb(127, 255, 0, 0)), manager.getMUserColorMap().get("s1"));
        // An ordinary form field beside the markers is no marker.
        assertNull(manager.getMarker(broken));

        // Filling counts once; clearing undoes it.
        Marker dateMarker = manager.getMarker(date);
        manager.markAsFilled(dateMarker, "01/02/24");
        // A second fill of an already filled marker changes neither the count nor the stored
        // value.
        manager.markAsFilled(dateMarker, "02/02/24");
        assertEquals(1, manager.getFilledRequiredFieldCount());
        assertEquals("01/02/24", dateMarker.getValue());
        // Clearing takes back the one fill, so the filled count returns to 0.
        manager.markAsCleared(dateMarker);
        assertEquals(0, manager.getFilledFieldCount());
    }
}
