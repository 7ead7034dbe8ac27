package app.sign.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.FreeText;
import com.soldebex.sdf.Obj;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * A real PDF (written by PDFBox, compressed) is opened through the engine stand-in, a date marker
 * is filled through MarkerEngine, a free text and an ink annotation are placed, and the saved file
 * read back by PDFBox holds the page, the field value and the annotations.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfFileRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File onePagePdf(String userPassword) throws Exception {
        File file = tmp.newFile("in" + (userPassword != null ? "-locked" : "") + ".pdf");
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(400, 600));
            page.setRotation(90);
            pdf.addPage(page);
            if (userPassword != null) {
                pdf.protect(new StandardProtectionPolicy("owner", userPassword, new AccessPermission()));
            }
            pdf.save(file);
        }
        return file;
    }

    @Test
    public void openFillPlaceAndSaveARealPdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PDFDoc doc = new PDFDoc(onePagePdf(null).getAbsolutePath());
        assertTrue(doc.initSecurityHandler());
        assertEquals(1, doc.getPageCount());
        Page page = doc.getPage(1);
        assertEquals(400, page.getMediaBox().getWidth(), 0.01);
        assertEquals(600, page.getMediaBox().getHeight(), 0.01);
        assertEquals(Page.e_90, page.getRotation());

        Obj field = Obj.createDict();
        field.putName("Type", "Annot");
        field.putName("Subtype", "Widget");
        field.putName("FT", "Tx");
        field.putString("T", "date");
        String json = "{\"se_marker_id\":\"m-date\",\"se_signer_id\":\"s1\",\"se_annot_color\":\"rgba(0, 0, 255, 1)\","
                + "\"se_sub_type\":\"Date\",\"se_required\":true}";
        field.putString("V", Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ".ZGF0ZQ==");
        field.putRect("Rect", 50, 500, 250, 520);
        page.annotPushBack(new Annot(field));

        PDFViewCtrl viewCtrl = new PDFViewCtrl(context);
        viewCtrl.setDoc(doc);
        MarkerEngine engine = MarkerEngine.Companion.create(context, "signer@example.com", doc, viewCtrl,
                new MarkerEngine.MarkerCallback() {
                    @Override
                    public void onCountChanged() {
                    }

                    @Override
                    public void onTextChanged(String text) {
                    }
                });
        engine.loadMarkers(Collections.emptyList(), true);
        FormField date = engine.getMarkersByPage().get(1).get(0);
        engine.fillMarker(date, "12/17/2026", -1, null);

        FreeText note = new FreeText(Annot.create(doc, Annot.e_FreeText, new Rect(50, 100, 250, 140)));
        note.setContents("Signed here");
        note.setColor(new ColorPt(1, 0, 0));
        note.setFontSize(14);
        page.annotPushBack(note);
        Annot ink = Annot.create(doc, Annot.e_Ink, new Rect(60, 200, 160, 260));
        Obj stroke = ink.getSDFObj().putArray("InkList").pushBack(Obj.createArray());
        for (double v : new double[] {60, 200, 110, 260, 160, 210}) {
            stroke.pushBackNumber(v);
        }
        ink.setColor(new ColorPt(0, 0, 1));
        page.annotPushBack(ink);

        File out = new File(tmp.getRoot(), "out.pdf");
        doc.save(out.getAbsolutePath(), 1L, null);

        try (PDDocument saved = Loader.loadPDF(out)) {
            assertEquals(1, saved.getNumberOfPages());
            PDPage p = saved.getPage(0);
            assertEquals(90, p.getRotation());
            assertEquals(400, p.getMediaBox().getWidth(), 0.01);
            List<PDAnnotation> annots = p.getAnnotations();
            assertEquals(3, annots.size());
            PDField dateField = saved.getDocumentCatalog().getAcroForm().getField("date");
            assertNotNull(dateField);
            assertEquals("12/17/2026", dateField.getValueAsString());
            PDAnnotationFreeText text = (PDAnnotationFreeText) annots.get(1);
            assertEquals("Signed here", text.getContents());
            assertEquals(50, text.getRectangle().getLowerLeftX(), 0.01);
            assertEquals(1f, text.getColor().getComponents()[0], 0.001);
            PDAnnotationInk inkBack = (PDAnnotationInk) annots.get(2);
            assertEquals(6, inkBack.getInkList()[0].length);
        }

        // the saved file opens again through the stand-in with its annotations and field value
        PDFDoc again = new PDFDoc(out.getAbsolutePath());
        assertEquals(3, again.getPage(1).getNumAnnots());
        assertEquals("12/17/2026", again.getField("date").getValueAsString());
        assertEquals("Signed here", again.getPage(1).getAnnot(1).getContents());
    }

    @Test
    public void aLockedPdfOpensWithItsPassword() throws Exception {
        PDFDoc doc = new PDFDoc(onePagePdf("secret").getAbsolutePath());
        assertFalse(doc.initStdSecurityHandler("wrong"));
        assertTrue(doc.initStdSecurityHandler("secret"));
        assertEquals(1, doc.getPageCount());
        assertEquals(Page.e_90, doc.getPage(1).getRotation());
    }
}
