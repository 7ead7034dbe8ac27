/*
 * Exercises annotation placement on a fake three-page letter document. It checks where a stamp's
 * box lands after a tap and how a stamp is sized from an image or a remembered size. It also
 * checks how the kind and date format are written into the annotation's name, and that the
 * copy-to-all-pages sheet accepts initials but rejects dates. The anonymous PdfDocument answers
 * page count, page size, providers and rendering with fixed values, so placement depends only on
 * the 612 x 792 geometry.
 */
package com.zalvetra.zenvirel.signdoc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.utils.Size;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.AnnotationSubType;
import com.zalvetra.zenvirel.signdoc.custom_views.AddAnnotationsToAllPageBottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Where signatures, initials and images land on a page, how they are named, and copy-to-all-pages. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationPlacementTest {

    /** A letter-size page (612 x 792 points). */
    private final PdfDocument letter = new PdfDocument() {
        @Override
        public int getPageCount() {
            // Three pages; the stamps here use pages 0 and 1.
            return 3;
        }

        @Override
        public Size getPageSize(int pageIndex) {
            // Every index gets the same size, so the page index never changes the geometry.
            return new Size(612f, 792f);
        }

        @Override
        public com.pspdfkit.forms.FormProvider getFormProvider() {
            // The method reference makes a provider that yields an empty list, so there are no
            // form fields.
            return java.util.Collections::emptyList;
        }

        @Override
        public com.pspdfkit.annotations.AnnotationProvider getAnnotationProvider() {
            // Every page reports no annotations.
            return pageIndex -> java.util.Collections.emptyList();
        }

        @Override
        public io.reactivex.Single<android.graphics.Bitmap> renderPageToBitmapAsync(
                android.content.Context context, int pageIndex, int width, int height) {
            // Rendering yields a blank ARGB bitmap of the requested size, created when the Single
            // is subscribed.
            return io.reactivex.Single.fromCallable(() -> android.graphics.Bitmap.createBitmap(
                    width, height, android.graphics.Bitmap.Config.ARGB_8888));
        }
    };

    @Test
    public void stampsAreCentredOnTheTapKeptOnThePageAndSizedToFit() {
        // A 100 x 50 signature tapped next to the bottom-left corner is pushed back onto the page
        // with its size kept.
        StampAnnotation stamp = new StampAnnotation(1, new RectF(0f, 50f, 100f, 0f), "Signature");
        // Centred on (10,10), the 100 x 50 box would span x -40..60 and y -15..35; it is shifted
        // right by 40 and up by 15, so left and bottom land on 0.
        AnnotationDrawingUtilsKtKt.adjustAnnotationBoundingBox(stamp, letter, new PointF(10f, 10f));
        RectF box = stamp.getBoundingBox();
        assertEquals(0f, box.left, 0.01f);
        assertEquals(0f, box.bottom, 0.01f);
        assertEquals(100f, box.right - box.left, 0.01f);
        assertEquals(50f, box.top - box.bottom, 0.01f);

        // Tapped mid-page it is centred on the tap.
        AnnotationDrawingUtilsKtKt.adjustAnnotationBoundingBox(stamp, letter, new PointF(300f, 400f));
        box = stamp.getBoundingBox();
        assertEquals(250f, box.left, 0.01f);
        assertEquals(425f, box.top, 0.01f);

        // Without a remembered size an image is fitted into 150 x 150, keeping its aspect ratio.
        Bitmap wide = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        // The 300 x 150 bitmap is scaled by one half to 150 x 75 and placed at the origin, with
        // top above bottom as in PDF coordinates.
        RectF fitted = StampAnnotationSizeProperty.Companion.getStampAnnotationRect(
                0, AnnotationSubType.IMAGE, letter, wide, null);
        assertEquals(new RectF(0f, 75f, 150f, 0f), fitted);
        // A remembered size larger than the page is capped by the page's smaller side.
        RectF capped = StampAnnotationSizeProperty.Companion.getStampAnnotationRect(
                0, AnnotationSubType.SIGNATURE_SELF, letter, wide, new RectF(0f, 0f, 2000f, 2000f));
        // The 2000 x 2000 size shrinks until its width equals 612, the page width being its
        // smaller side.
        assertEquals(612f, capped.right, 0.01f);

        // The size of the last stamp of each kind is remembered for the next one of that kind.
        StampAnnotationSizeProperty sizes = new StampAnnotationSizeProperty();
        // The kind is assigned before storing because sizes are kept per kind and read from the
        // annotation.
        AnnotationMetaDataExtensionsKtKt.assignSubTypeWithUniqueId(stamp, AnnotationSubType.SIGNATURE_SELF);
        sizes.storeAnnotationSize(stamp);
        assertEquals(stamp.getBoundingBox(), sizes.fetchCapturedAnnotationSize(AnnotationSubType.SIGNATURE_SELF));
        // No initials were stored, so that kind gives null, the same value passed above for no
        // remembered size.
        assertNull(sizes.fetchCapturedAnnotationSize(AnnotationSubType.INITIALS_SELF));
    }

    @Test
    public void theKindAndDateFormatTravelInTheNameAndOnlySignaturesAndInitialsCopyToAllPages() {
        StampAnnotation date = new StampAnnotation(0, new RectF(0f, 20f, 80f, 0f), "Date");
        // A fresh stamp's name holds no kind, so its sub type reads as NONE.
        assertEquals(AnnotationSubType.NONE, AnnotationMetaDataExtensionsKtKt.getSubType(date));
        // Assigning a date format also puts the DATE kind at the front of the name and the index
        // at its end.
        AnnotationMetaDataExtensionsKtKt.assignDateFormatIndex(date, "2");
        assertTrue(date.getName().startsWith("DATE:"));
        assertTrue(date.getName().endsWith(",DATE_FORMAT:2"));
        AnnotationMetaDataExtensionsKtKt.assignDateFormatIndex(date, "5");
        // After a second assignment the index reads back as the newer value.
        assertEquals("5", AnnotationMetaDataExtensionsKtKt.getDateFormatIndexString(date));
        assertEquals(AnnotationSubType.DATE, AnnotationMetaDataExtensionsKtKt.getSubType(date));
        // Naming again with the same kind keeps the name.
        String name = date.getName();
        // The call returns the name, which stays unchanged when the kind is the same.
        assertEquals(name, AnnotationMetaDataExtensionsKtKt.assignSubTypeWithUniqueId(date, AnnotationSubType.DATE));

        // The bottom sheet inflates Material views, which need a Material theme on the context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        StampAnnotation initials = new StampAnnotation(0, new RectF(0f, 30f, 60f, 0f), "Initials");
        AddAnnotationsToAllPageBottomSheetDialog sheet =
                new AddAnnotationsToAllPageBottomSheetDialog(context, initials, AnnotationSubType.INITIALS_SELF);
        List<Object[]> answers = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda returns Unit.INSTANCE; each
        // call is recorded for the checks below.
        sheet.setAddToAllPageOptionsClickedListener((addToAll, subType, annotation) -> {
            answers.add(new Object[]{addToAll, subType, annotation});
            return kotlin.Unit.INSTANCE;
        });
        TextView yes = sheet.findViewById(R.id.txt_yes);
        // The yes label depends on the kind; for initials it is the add-all-initials text.
        assertEquals(context.getString(R.string.add_all_initials), yes.getText().toString());
        // One click calls the listener once, with true, the kind given to the constructor and the
        // very same annotation.
        yes.performClick();
        assertEquals(1, answers.size());
        assertEquals(Boolean.TRUE, answers.get(0)[0]);
        assertSame(AnnotationSubType.INITIALS_SELF, answers.get(0)[1]);
        assertSame(initials, answers.get(0)[2]);

        try {
            // The constructor itself rejects the DATE kind with IllegalArgumentException, so
            // reaching fail means the check broke.
            new AddAnnotationsToAllPageBottomSheetDialog(context, date, AnnotationSubType.DATE);
            fail("a date cannot be copied to all pages");
        } catch (IllegalArgumentException expected) {
            // only signatures and initials are offered
        }
    }
}
