// Stand-in for PSPDFKit (com.pspdfkit, not served): an annotation on one page. It keeps its real
// data (kind, page, bounding box in PDF points with top above bottom, name, contents, colour,
// rotation, flags) so the project's placement and naming code reads back what it put in.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public abstract class Annotation {

    private final AnnotationType type;
    private int pageIndex;
    private final RectF boundingBox = new RectF();
    private String name;
    private String contents;
    private int color;
    private int rotation;

    protected Annotation(AnnotationType type, int pageIndex, RectF boundingBox) {
        this.type = type;
        this.pageIndex = pageIndex;
        if (boundingBox != null) {
            this.boundingBox.set(boundingBox);
        }
    }

    public AnnotationType getType() {
        return type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** A copy of the box: changing it does not move the annotation. */
    public RectF getBoundingBox() {
        return new RectF(boundingBox);
    }

    public void setBoundingBox(RectF rect) {
        boundingBox.set(rect);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
