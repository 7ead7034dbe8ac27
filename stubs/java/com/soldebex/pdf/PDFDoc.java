// Stand-in for the PDF SDK's document (com.soldebex.pdf.PDFDoc): an ordered list of page
// dictionaries with their annotations and form fields (see sdf.Obj). Opening a file reads its
// page count and page boxes from the page objects (uncompressed PDFs); the real parsing and saving
// with placed annotations needs a PDF library (see stubs/README).
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.annots.Widget;
import com.soldebex.sdf.Obj;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFDoc {

    private static final Map<Obj, PDFDoc> OWNERS = Collections.synchronizedMap(new WeakHashMap<>());

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-0-9.]+)\\s+([-0-9.]+)\\s+([-0-9.]+)\\s+([-0-9.]+)\\s*\\]");
    private static final Pattern ROTATE = Pattern.compile("/Rotate\\s+(-?[0-9]+)");
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages[^>]*?/Count\\s+([0-9]+)|/Count\\s+([0-9]+)[^>]*?/Type\\s*/Pages");

    private final List<Obj> pages = new ArrayList<>();
    private final String fileName;
    private boolean modified;
    private int lockCount;

    public PDFDoc() {
        this.fileName = null;
    }

    public PDFDoc(String filepath) throws PDFNetException {
        this.fileName = filepath;
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(filepath).toPath());
        } catch (IOException e) {
            throw new PDFNetException("Cannot open " + filepath + ": " + e.getMessage());
        }
        readPages(new String(bytes, StandardCharsets.ISO_8859_1));
    }

    private void readPages(String text) throws PDFNetException {
        if (!text.startsWith("%PDF")) {
            throw new PDFNetException("Not a PDF file");
        }
        Matcher page = PAGE_OBJECT.matcher(text);
        while (page.find()) {
            // the page object's dictionary runs from the previous "obj" to the next "endobj"
            int start = Math.max(0, text.lastIndexOf(" obj", page.start()));
            int end = text.indexOf("endobj", page.end());
            String dict = text.substring(start, end < 0 ? text.length() : end);
            Obj pageDict = newPageDict();
            Matcher box = MEDIA_BOX.matcher(dict);
            if (box.find()) {
                pageDict.putRect("MediaBox", Double.parseDouble(box.group(1)), Double.parseDouble(box.group(2)),
                        Double.parseDouble(box.group(3)), Double.parseDouble(box.group(4)));
            }
            Matcher rotate = ROTATE.matcher(dict);
            if (rotate.find()) {
                pageDict.putNumber("Rotate", Integer.parseInt(rotate.group(1)));
            }
            addPage(pageDict);
        }
        if (pages.isEmpty()) {
            Matcher count = COUNT.matcher(text);
            int n = 0;
            while (count.find()) {
                String g = count.group(1) != null ? count.group(1) : count.group(2);
                n = Math.max(n, Integer.parseInt(g));
            }
            if (n == 0) {
                throw new PDFNetException("No readable page tree");
            }
            for (int i = 0; i < n; i++) {
                addPage(newPageDict());
            }
        }
    }

    private static Obj newPageDict() {
        Obj d = Obj.createDict();
        d.putName("Type", "Page");
        return d;
    }

    private void addPage(Obj pageDict) {
        pages.add(pageDict);
        OWNERS.put(pageDict, this);
    }

    static PDFDoc ownerOf(Obj pageDict) {
        return pageDict != null ? OWNERS.get(pageDict) : null;
    }

    int indexOf(Obj pageDict) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) == pageDict) {
                return i + 1;
            }
        }
        return -1;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPageCount() throws PDFNetException {
        return pages.size();
    }

    /** Page pageNumber (1-based), or null when there is no such page. */
    public Page getPage(int pageNumber) throws PDFNetException {
        if (pageNumber < 1 || pageNumber > pages.size()) {
            return null;
        }
        return new Page(pages.get(pageNumber - 1));
    }

    public Page pageCreate() throws PDFNetException {
        return pageCreate(new Rect(0, 0, 612, 792));
    }

    public Page pageCreate(Rect mediaBox) throws PDFNetException {
        Obj d = newPageDict();
        d.putRect("MediaBox", mediaBox.getX1(), mediaBox.getY1(), mediaBox.getX2(), mediaBox.getY2());
        return new Page(d);
    }

    public void pagePushBack(Page page) throws PDFNetException {
        addPage(page.getSDFObj());
        modified = true;
    }

    /** The document's form fields in page order: each field once, however many widgets it has. */
    public FieldIterator getFieldIterator() throws PDFNetException {
        List<Field> fields = new ArrayList<>();
        List<Obj> seen = new ArrayList<>();
        for (Obj pageDict : pages) {
            Page page = new Page(pageDict);
            for (int i = 0; i < page.getNumAnnots(); i++) {
                Annot annot = page.getAnnot(i);
                if (annot.getType() != Annot.e_Widget) {
                    continue;
                }
                Field field = new Widget(annot.getSDFObj()).getField();
                boolean known = false;
                for (Obj o : seen) {
                    if (o == field.getSDFObj()) {
                        known = true;
                        break;
                    }
                }
                if (!known) {
                    seen.add(field.getSDFObj());
                    fields.add(field);
                }
            }
        }
        return new FieldIterator(fields);
    }

    public Field getField(String fieldName) throws PDFNetException {
        FieldIterator it = getFieldIterator();
        while (it.hasNext()) {
            Field field = it.next();
            if (fieldName != null && fieldName.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified() {
        modified = true;
    }

    public void lock() {
        lockCount++;
    }

    public void unlock() {
        if (lockCount > 0) {
            lockCount--;
        }
    }

    public boolean isLocked() {
        return lockCount > 0;
    }
}
