/*
 * Tests MarkerEngine on a two-page PDF whose widget annotations carry marker data in their V
 * value. The engine is created with the signer's address, the document, a view control and a
 * callback that counts count changes and records text changes. loadMarkers then reads the markers
 * before each test. The tests check per-page ordering, the ring of next and previous links,
 * per-signer colours, how required and filled counts react to filling and signing, and how rgba
 * strings become colour hex.
 */
package app.sign.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.Rect;
import com.pdftron.sdf.Obj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Markers read from the signer fields of a PDF: the field value carries base64 JSON (marker id,
 * signer, colour, sub type, required) before a ".", markers are ordered per page from the top
 * down and linked into a ring, and filling/clearing required markers moves the counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkerEngineTest {

    private final List<String> texts = new ArrayList<>();
    private int countChanges;
    private MarkerEngine engine;

    /**
     * Builds a widget dictionary with field type ft and name T. V is the NO_WRAP base64 of the
     * JSON, a dot, then a fixed suffix, and the field is 200 wide and 20 tall with its bottom edge
     * at y.
     */
    private static Obj field(String ft, String name, String json, double y) {
        Obj d = Obj.createDict();
        d.putName("Type", "Annot");
        d.putName("Subtype", "Widget");
        d.putName("FT", ft);
        d.putString("T", name);
        // NO_WRAP keeps the encoded JSON on one line, so no line break sits before the dot
        // separator.
        String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        d.putString("V", encoded + ".c2lnbmF0dXJl");
        d.putRect("Rect", 50, y, 250, y + 20);
        return d;
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PDFDoc doc = new PDFDoc();
        Page page1 = doc.pageCreate(new Rect(0, 0, 612, 792));
        doc.pagePushBack(page1);
        Page page2 = doc.pageCreate(new Rect(0, 0, 612, 792));
        doc.pagePushBack(page2);
        // page 1: a required text field low on the page, an optional one near the top
        page1.annotPushBack(new Annot(field("Tx", "low", "{\"se_marker_id\":\"m-low\",\"se_signer_id\":\"s1\","
                + "\"se_annot_color\":\"rgba(255, 0, 0, 1)\",\"se_sub_type\":\"Text\",\"se_required\":true}", 100)));
        page1.annotPushBack(new Annot(field("Tx", "high", "{\"se_marker_id\":\"m-high\",\"se_signer_id\":\"s1\","
                + "\"se_annot_color\":\"rgba(0, 0, 255, 1)\",\"se_sub_type\":\"Date\"}", 600)));
        // page 2: a required signature
        page2.annotPushBack(new Annot(field("Sig", "sig", "{\"se_marker_id\":\"m-sig\",\"se_signer_id\":\"s2\","
                + "\"se_annot_color\":\"rgba(0, 128, 0, 1)\",\"se_sub_type\":\"Signature\",\"se_required\":true}", 300)));

        PDFViewCtrl viewCtrl = new PDFViewCtrl(context);
        viewCtrl.setDoc(doc);
        // The callback counts onCountChanged calls and records every onTextChanged text, and the
        // tests read both afterwards.
        engine = MarkerEngine.Companion.create(context, "signer@example.com", doc, viewCtrl,
                new MarkerEngine.MarkerCallback() {
                    @Override
                    public void onCountChanged() {
                        countChanges++;
                    }

                    @Override
                    public void onTextChanged(String text) {
                        texts.add(text);
                    }
                });
        engine.loadMarkers(Collections.emptyList(), true);
    }

    @Test
    public void fieldsBecomeMarkersOrderedTopDownAndLinkedInARing() {
        // Markers are keyed by page number starting at 1. "m-high" comes before "m-low" because
        // PDF y grows upward, so y 600 is nearer the top than y 100.
        List<FormField> page1 = engine.getMarkersByPage().get(1);
        List<FormField> page2 = engine.getMarkersByPage().get(2);
        assertEquals(2, page1.size());
        assertEquals(1, page2.size());
        FormField high = page1.get(0);
        FormField low = page1.get(1);
        FormField sig = page2.get(0);
        assertEquals("m-high", high.getFieldName());
        assertEquals("m-low", low.getFieldName());
        assertEquals("m-sig", sig.getFieldName());
        // The sub type string picks the field type: "Date", "Text" and "Signature" map to DATE,
        // TEXT and SIGNATURE.
        assertEquals(FormField.FieldType.DATE, high.getType());
        assertEquals(FormField.FieldType.TEXT, low.getType());
        assertEquals(FormField.FieldType.SIGNATURE, sig.getType());
        // "m-high" has no se_required key and is not required.
        assertFalse(high.getRequired());
        assertTrue(low.getRequired());

        // high -> low -> sig -> back to high
        assertSame(low, high.getNextField());
        assertSame(sig, low.getNextField());
        assertSame(high, sig.getNextField());
        assertSame(sig, high.getPreviousField());

        // The required count of 2 is m-low plus m-sig, and the snapshot count also starts at 2.
        assertEquals(2, engine.getRequiredCount());
        assertEquals(2, engine.getSnapshotCount());
        // a signer keeps the first colour seen
        assertEquals("rgba(255, 0, 0, 1)", engine.getColorsBySigner().get("s1"));
        // For s1, m-low's red was pushed before m-high's blue but sorts after it, so the kept
        // colour follows annotation order, not the top-down order.
        assertEquals("rgba(0, 128, 0, 1)", engine.getColorsBySigner().get("s2"));
    }

    @Test
    public void fillingAndClearingARequiredTextMarkerMovesTheCounts() {
        FormField low = engine.getMarkersByPage().get(1).get(1);
        // The fill and sign steps below run with offline mode off.
        assertFalse(engine.isOfflineModeEnabled());

        // Filling reports the text through onTextChanged and moves the marker from required to
        // filled (2 to 1, 0 to 1). It does not yet set hasValue.
        engine.fillMarker(low, "Jane Doe", -1, null);
        assertEquals(Collections.singletonList("Jane Doe"), texts);
        assertEquals(1, engine.getRequiredCount());
        assertEquals(1, engine.getFilledCount());
        assertFalse(low.getHasValue());

        // filling it again changes nothing
        engine.fillMarker(low, "Jane Doe", -1, null);
        assertEquals(1, engine.getRequiredCount());
        assertEquals(1, engine.getFilledCount());

        // Signing the filled marker sets hasValue, and both counts go back to their starting
        // values: required 2, filled 0.
        engine.signMarker(low, null);
        assertEquals(2, engine.getRequiredCount());
        assertEquals(0, engine.getFilledCount());
        assertTrue(low.getHasValue());
        // The three calls above (fill, repeated fill, sign) produced two count notifications in
        // total.
        assertEquals(2, countChanges);
    }

    @Test
    public void signerColoursAreReadFromRgbaOnly() {
        // Alpha 0.5 becomes 0x7f (0.5 × 255 = 127.5, kept as 127), placed before the red, green
        // and blue bytes: 7f, ff, 00, 00.
        assertEquals("7fff0000", engine.parseSignerColor("rgba(255, 0, 0, 0.5)"));
        assertEquals("ff00ff00", engine.parseSignerColor("rgba(0, 255, 0, 1)"));
        // Null, rgb with no alpha and a hex string all give the same fallback value, so only the
        // rgba form is parsed.
        String fallback = engine.parseSignerColor(null);
        assertEquals(fallback, engine.parseSignerColor("rgb(300, 0, 0)"));
        assertEquals(fallback, engine.parseSignerColor("#ff0000"));
    }
}
