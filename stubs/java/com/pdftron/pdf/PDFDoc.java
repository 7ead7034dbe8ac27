// Stand-in for the PDF SDK's document (com.pdftron.pdf.PDFDoc): an ordered list of page
// dictionaries with their annotations and form fields (see sdf.Obj). Opening a file and saving
// are handed to PDFBox (PdfBridge): the file's pages (boxes, rotation) and annotations become
// the in-memory model, and save writes the model's pages and annotations into a real PDF.
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.annots.Widget;
import com.pdftron.sdf.Obj;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PDFDoc {

    private static final Map<Obj, PDFDoc> OWNERS = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<Obj> pages = new ArrayList<>();
    private final String fileName;
    private boolean modified;
    /** Set by flattenAnnotations: save draws the annotations into the pages instead of keeping them. */
    private boolean flattenOnSave;
    private int lockCount;
    /** The opened file's contents and its PDFBox form (null for a document made in memory). */
    private byte[] source;
    private PdfBridge bridge;

    public PDFDoc() {
        this.fileName = null;
    }

    public PDFDoc(String filepath) throws PDFNetException {
        this.fileName = filepath;
        try {
            source = Files.readAllBytes(new File(filepath).toPath());
        } catch (IOException e) {
            throw new PDFNetException("Cannot open " + filepath + ": " + e.getMessage());
        }
        // A file that needs a password has no pages until initStdSecurityHandler is given it.
        open("");
    }

    private boolean open(String password) throws PDFNetException {
        try {
            bridge = PdfBridge.open(source, password);
        } catch (PdfBridge.WrongPassword e) {
            return false;
        }
        pages.clear();
        bridge.readPages(this);
        return true;
    }

    /** Opens a password-protected file with the given password; true when the file is open. */
    public boolean initStdSecurityHandler(String password) throws PDFNetException {
        if (bridge != null || source == null) {
            return true;
        }
        return open(password != null ? password : "");
    }

    /** True when the document is open (not encrypted, or readable without a password). */
    public boolean initSecurityHandler() throws PDFNetException {
        return initStdSecurityHandler("");
    }

    /** Writes the document with its pages and placed annotations to path (flags are not used). */
    public void save(String path, long flags, Object progress) throws PDFNetException {
        if (source != null && bridge == null) {
            throw new PDFNetException("The document is locked by a password");
        }
        if (bridge == null) {
            bridge = PdfBridge.create();
        }
        bridge.save(pages, path, flattenOnSave);
        modified = false;
    }

    /** Puts the field values of fdf into the fields of the same name (fields it does not name stay as they are). */
    public void fdfMerge(com.pdftron.fdf.FDFDoc fdf) throws PDFNetException {
        if (fdf == null) {
            return;
        }
        for (Map.Entry<String, String> entry : fdf.getFieldValues().entrySet()) {
            Field field = getField(entry.getKey());
            if (field != null) {
                field.setValue(entry.getValue());
                field.refreshAppearance();
            }
        }
        modified = true;
    }

    /** Writes the document in the given mode (the stand-in always writes it whole). */
    public void save(String path, com.pdftron.sdf.SDFDoc.SaveMode mode, Object progress) throws PDFNetException {
        save(path, mode != null ? mode.getValue() : 0L, progress);
    }

    /**
     * Makes every annotation part of its page: from the next save on, the annotations' appearances
     * are drawn into the page content and the annotations themselves are dropped from the pages.
     */
    public void flattenAnnotations() throws PDFNetException {
        flattenOnSave = true;
        modified = true;
    }

    /** Saves over the file the document was opened from. */
    public void save() throws PDFNetException {
        if (fileName == null) {
            throw new PDFNetException("The document has no file");
        }
        save(fileName, 0L, null);
    }

    static Obj newPageDict() {
        Obj d = Obj.createDict();
        d.putName("Type", "Page");
        return d;
    }

    void addPage(Obj pageDict) {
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

    /** Releases the document; the stand-in drops the opened file and its pages. */
    public void close() {
        pages.clear();
        source = null;
        bridge = null;
    }
}
