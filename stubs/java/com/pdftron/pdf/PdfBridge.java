// Part of the PDF engine stand-in: hands a PDFDoc's opening and saving to PDFBox. Opening turns
// the file's pages (media box, crop box, rotation) and annotations into sdf.Obj dictionaries;
// saving writes the model's pages and annotations (with their fields, colours, ink lists and
// image appearances) back into the PDFBox document and saves it as a real PDF.
package com.pdftron.pdf;

import android.graphics.Bitmap;

import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.Obj;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSBoolean;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class PdfBridge {

    /** Thrown by open when the file needs another password. */
    static final class WrongPassword extends Exception {
    }

    /** Entries not read into the model: appearances (streams), and links that would pull in more of the file. */
    private static final Set<String> NOT_READ = new HashSet<>(Arrays.asList("P", "AP", "Popup", "IRT", "AA", "Resources", "DR"));

    private final PDDocument pdf;
    /** The PDFBox object behind each model dictionary (pages, annotations, fields, appearances). */
    private final Map<Obj, COSBase> cos = new IdentityHashMap<>();
    private final Map<Obj, PDPage> pdPages = new IdentityHashMap<>();
    /** For dictionaries read from the file: the keys read, so that keys the app erased are erased. */
    private final Map<Obj, Set<String>> readKeys = new IdentityHashMap<>();
    /** The dictionaries written during the current save (fields and their kids refer to each other). */
    private final Map<Obj, Boolean> written = new IdentityHashMap<>();

    private PdfBridge(PDDocument pdf) {
        this.pdf = pdf;
    }

    static PdfBridge create() {
        return new PdfBridge(new PDDocument());
    }

    static PdfBridge open(byte[] bytes, String password) throws WrongPassword {
        try {
            return new PdfBridge(Loader.loadPDF(bytes, password));
        } catch (InvalidPasswordException e) {
            throw new WrongPassword();
        } catch (IOException e) {
            throw new PDFNetException("Not a readable PDF file: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- file -> model

    void readPages(PDFDoc doc) {
        Map<COSBase, Obj> seen = new IdentityHashMap<>();
        List<Obj> pageDicts = new ArrayList<>();
        // Each model page gets only its boxes and rotation, and PDFBox resolves the inherited
        // values. The page's content, resources and other entries stay in the PDFBox page alone,
        // so they cannot be seen or edited through the model as they can in the SDK.
        for (PDPage page : pdf.getPages()) {
            Obj d = PDFDoc.newPageDict();
            PDRectangle media = page.getMediaBox();
            putBox(d, "MediaBox", media);
            PDRectangle crop = page.getCropBox();
            // A crop box equal to the media box is left out. The model's getCropBox then falls
            // back to the media box, which gives the same answer the SDK gives for a page with no
            // CropBox.
            if (!Arrays.equals(crop.getCOSArray().toFloatArray(), media.getCOSArray().toFloatArray())) {
                putBox(d, "CropBox", crop);
            }
            if (page.getRotation() != 0) {
                d.putNumber("Rotate", page.getRotation());
            }
            seen.put(page.getCOSObject(), d);
            cos.put(d, page.getCOSObject());
            pdPages.put(d, page);
            pageDicts.add(d);
        }
        for (Obj d : pageDicts) {
            PDPage page = pdPages.get(d);
            try {
                for (PDAnnotation annot : page.getAnnotations()) {
                    Obj a = (Obj) fromCos(annot.getCOSObject(), seen, 0);
                    if (a != null) {
                        a.put("P", d);
                        if (d.findObj("Annots") == null) {
                            d.putArray("Annots");
                        }
                        d.findObj("Annots").pushBack(a);
                    }
                }
            } catch (IOException e) {
                throw new PDFNetException("Cannot read annotations: " + e.getMessage());
            }
            doc.addPage(d);
        }
    }

    private static void putBox(Obj d, String key, PDRectangle r) {
        d.putRect(key, r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
    }

    private Object fromCos(COSBase base, Map<COSBase, Obj> seen, int depth) {
        if (base instanceof COSObject) {
            base = ((COSObject) base).getObject();
        }
        // The SDK's SDF layer has stream objects and any depth of nesting, but this model does
        // not. A stream, or anything nested more than eight levels down, comes back as null. The
        // callers then drop it from the surrounding array or dictionary, so those values are
        // simply absent from the model.
        if (base == null || base instanceof COSStream || depth > 8) {
            return null;
        }
        if (base instanceof COSName) {
            return Obj.createName(((COSName) base).getName());
        }
        if (base instanceof COSString) {
            return Obj.createString(((COSString) base).getString());
        }
        if (base instanceof COSInteger) {
            return Obj.createNumber(((COSInteger) base).longValue());
        }
        if (base instanceof COSNumber) {
            return Obj.createNumber(Double.parseDouble(Float.toString(((COSNumber) base).floatValue())));
        }
        if (base instanceof COSBoolean) {
            return Obj.createBool(((COSBoolean) base).getValue());
        }
        if (base instanceof COSArray) {
            Obj array = Obj.createArray();
            for (COSBase item : (COSArray) base) {
                Object o = fromCos(item, seen, depth + 1);
                if (o != null) {
                    array.pushBack((Obj) o);
                }
            }
            return array;
        }
        if (base instanceof COSDictionary) {
            Obj known = seen.get(base);
            if (known != null) {
                return known;
            }
            COSDictionary dict = (COSDictionary) base;
            Obj d = Obj.createDict();
            seen.put(dict, d);
            cos.put(d, dict);
            Set<String> keys = new HashSet<>();
            for (COSName key : dict.keySet()) {
                if (NOT_READ.contains(key.getName())) {
                    continue;
                }
                Object value = fromCos(dict.getItem(key), seen, depth + 1);
                if (value != null) {
                    d.put(key.getName(), (Obj) value);
                    keys.add(key.getName());
                }
            }
            readKeys.put(d, keys);
            return d;
        }
        return null;
    }

    // ---------------------------------------------------------------- model -> file

    void save(List<Obj> pages, String path) {
        save(pages, path, false);
    }

    /** As save; with flatten, the annotations' appearances become page content and the annotations go. */
    void save(List<Obj> pages, String path, boolean flatten) {
        // Only the pages in the list and their Annots arrays are written back. Anything else the
        // app changes in a dictionary that the model does not mirror has no place here to reach
        // the file.
        written.clear();
        try {
            PDAcroForm form = null;
            for (Obj d : pages) {
                PDPage page = pdPages.get(d);
                if (page == null) {
                    page = new PDPage();
                    pdf.addPage(page);
                    pdPages.put(d, page);
                    cos.put(d, page.getCOSObject());
                }
                Page p = new Page(d);
                page.setMediaBox(box(p.getMediaBox()));
                if (d.findObj("CropBox") != null) {
                    page.setCropBox(box(p.getCropBox()));
                }
                page.setRotation(p.getRotation() * 90);
            }
            for (Obj d : pages) {
                PDPage page = pdPages.get(d);
                List<PDAnnotation> annots = new ArrayList<>();
                Page p = new Page(d);
                for (int i = 0; i < p.getNumAnnots(); i++) {
                    Obj a = p.getAnnot(i).getSDFObj();
                    prepare(a);
                    COSBase c = toCos(a);
                    if (!(c instanceof COSDictionary)) {
                        continue;
                    }
                    PDAnnotation annot = PDAnnotation.createAnnotation(c);
                    annot.setPage(page);
                    annots.add(annot);
                    if (annot instanceof PDAnnotationMarkup && annot.getAppearance() == null) {
                        try {
                            annot.constructAppearances(pdf);
                        } catch (RuntimeException e) {
                            // the annotation stays, without an appearance of its own
                        }
                    }
                    if ("Widget".equals(name(a, "Subtype"))) {
                        form = addField(form, a);
                    }
                }
                page.setAnnotations(annots);
            }
            if (form != null) {
                form.setNeedAppearances(true);
            }
            if (flatten) {
                if (form != null) {
                    form.refreshAppearances();
                }
                for (Obj d : pages) {
                    flattenPage(pdPages.get(d));
                }
                if (form != null) {
                    form.getCOSObject().setItem(COSName.FIELDS, new COSArray());
                    form.setNeedAppearances(false);
                }
            }
            pdf.save(new File(path));
        } catch (IOException e) {
            throw new PDFNetException("Cannot save " + path + ": " + e.getMessage());
        }
    }

    /**
     * Draws each annotation's normal appearance into the page content, placed on the annotation's
     * rectangle (the appearance's bounding box, after its matrix, is scaled onto the rectangle),
     * then removes the annotations. Hidden annotations and ones without an appearance are dropped.
     */
    private void flattenPage(PDPage page) throws IOException {
        List<PDAnnotation> annots = page.getAnnotations();
        if (annots.isEmpty()) {
            return;
        }
        try (org.apache.pdfbox.pdmodel.PDPageContentStream content = new org.apache.pdfbox.pdmodel.PDPageContentStream(
                pdf, page, org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode.APPEND, true, true)) {
            for (PDAnnotation annot : annots) {
                org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream appearance = annot.getNormalAppearanceStream();
                PDRectangle rect = annot.getRectangle();
                if (annot.isHidden() || annot.isInvisible() || appearance == null || rect == null) {
                    continue;
                }
                PDRectangle bbox = appearance.getBBox();
                if (bbox == null || bbox.getWidth() == 0 || bbox.getHeight() == 0) {
                    continue;
                }
                java.awt.geom.Rectangle2D shown = appearance.getMatrix().createAffineTransform()
                        .createTransformedShape(bbox.toGeneralPath()).getBounds2D();
                if (shown.getWidth() == 0 || shown.getHeight() == 0) {
                    continue;
                }
                org.apache.pdfbox.util.Matrix placement = new org.apache.pdfbox.util.Matrix();
                placement.translate(rect.getLowerLeftX(), rect.getLowerLeftY());
                placement.scale((float) (rect.getWidth() / shown.getWidth()), (float) (rect.getHeight() / shown.getHeight()));
                placement.translate((float) -shown.getX(), (float) -shown.getY());
                content.saveGraphicsState();
                content.transform(placement);
                content.drawForm(new org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject(appearance.getCOSObject()));
                content.restoreGraphicsState();
            }
        }
        page.setAnnotations(new ArrayList<>());
    }

    private static PDRectangle box(Rect r) {
        r.normalize();
        return new PDRectangle((float) r.getX1(), (float) r.getY1(), (float) r.getWidth(), (float) r.getHeight());
    }

    private static String name(Obj d, String key) {
        Obj v = d.findObj(key);
        return v != null ? v.getName() : null;
    }

    /** Gives free text a default appearance string from its font, font size and text colour. */
    private static void prepare(Obj a) {
        if ("FreeText".equals(name(a, "Subtype")) && a.findObj("DA") == null) {
            Obj size = a.findObj("FontSize");
            Obj tc = a.findObj("TextColor");
            Obj font = a.findObj("FontName");
            String color = tc != null && tc.size() >= 3
                    ? num(tc.getAt(0).getNumber()) + " " + num(tc.getAt(1).getNumber()) + " " + num(tc.getAt(2).getNumber()) + " rg"
                    : "0 g";
            a.putString("DA", "/" + (font != null ? font.getName() : "Helv") + " " + num(size != null && size.getNumber() > 0 ? size.getNumber() : 12) + " Tf " + color);
        }
    }

    private static String num(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : String.format(Locale.ROOT, "%.4f", v);
    }

    /** Lists the widget's top field in the AcroForm's Fields when it is not there yet. */
    private PDAcroForm addField(PDAcroForm form, Obj widget) {
        Obj top = widget;
        int guard = 0;
        while (top.findObj("Parent") != null && guard++ < 32) {
            top = top.findObj("Parent");
        }
        if (top.findObj("FT") == null && top.findObj("T") == null) {
            return form;
        }
        if (form == null) {
            form = pdf.getDocumentCatalog().getAcroForm();
            if (form == null) {
                form = new PDAcroForm(pdf);
                pdf.getDocumentCatalog().setAcroForm(form);
            }
        }
        COSArray fields = form.getCOSObject().getCOSArray(COSName.FIELDS);
        if (fields == null) {
            fields = new COSArray();
            form.getCOSObject().setItem(COSName.FIELDS, fields);
        }
        COSBase c = cos.get(top);
        for (COSBase f : fields) {
            if ((f instanceof COSObject ? ((COSObject) f).getObject() : f) == c) {
                return form;
            }
        }
        fields.add(c);
        return form;
    }

    private COSBase toCos(Obj o) throws IOException {
        switch (o.getType()) {
            case Obj.e_bool:
                return COSBoolean.getBoolean(o.getBool());
            case Obj.e_number:
                double v = o.getNumber();
                return v == Math.rint(v) && Math.abs(v) < 1e15 ? COSInteger.get((long) v) : new COSFloat((float) v);
            case Obj.e_name:
                return COSName.getPDFName(o.getName());
            case Obj.e_string:
                return new COSString(o.getAsPDFText());
            case Obj.e_array:
                COSArray array = new COSArray();
                for (Obj item : o.getItems()) {
                    COSBase c = toCos(item);
                    if (c != null) {
                        array.add(c);
                    }
                }
                return array;
            case Obj.e_dict:
            case Obj.e_stream:
                return dictToCos(o);
            default:
                return null;
        }
    }

    private COSBase dictToCos(Obj o) throws IOException {
        COSBase known = cos.get(o);
        // Page dictionaries are never rebuilt from the model here. A page's PDFBox object is
        // updated only through the box and rotation setters in save, so entries the app puts into
        // a page dictionary, other than those, do not reach the file.
        if (pdPages.containsKey(o) || (known != null && written.containsKey(o))) {
            return known;
        }
        written.put(o, Boolean.TRUE);
        String subtype = name(o, "Subtype");
        if ("Image".equals(subtype)) {
            if (known == null) {
                known = image(o);
                cos.put(o, known);
            }
            return known;
        }
        boolean form = "Form".equals(subtype) && o.findObj("Content") != null;
        COSDictionary d;
        if (known instanceof COSDictionary && (!form || known instanceof COSStream)) {
            d = (COSDictionary) known;
        } else {
            d = form ? pdf.getDocument().createCOSStream() : new COSDictionary();
            cos.put(o, d);
        }
        Set<String> read = readKeys.get(o);
        for (COSName key : new ArrayList<>(d.keySet())) {
            // keys the app erased go; keys never read into the model (appearances, links) stay
            if ((read == null || read.contains(key.getName())) && o.findObj(key.getName()) == null) {
                d.removeItem(key);
            }
        }
        for (Map.Entry<String, Obj> e : o.getEntries().entrySet()) {
            if (form && "Content".equals(e.getKey())) {
                continue;
            }
            COSBase value = toCos(e.getValue());
            if (value != null) {
                d.setItem(COSName.getPDFName(e.getKey()), value);
            }
        }
        if (form) {
            try (OutputStream out = ((COSStream) d).createOutputStream()) {
                out.write(o.findObj("Content").getAsPDFText().getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return d;
    }

    /** The image XObject of an Image: its bitmap's pixels, or one white pixel when it has none. */
    private COSBase image(Obj o) throws IOException {
        Bitmap bitmap = Image.bitmapOf(o);
        BufferedImage img = null;
        try {
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                img.setRGB(0, 0, w, h, pixels, 0, w);
            }
        } catch (RuntimeException e) {
            img = null;
        }
        if (img == null) {
            img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 0xFFFFFF);
        }
        return LosslessFactory.createFromImage(pdf, img).getCOSObject();
    }
}
