// Stand-in for the PDF SDK's field iterator (com.pdftron.pdf.FieldIterator): the fields of a
// document in page order.
package com.pdftron.pdf;

import java.util.Iterator;
import java.util.List;

public class FieldIterator implements Iterator<Field> {

    private final Iterator<Field> fields;

    FieldIterator(List<Field> fields) {
        this.fields = fields.iterator();
    }

    @Override
    public boolean hasNext() {
        return fields.hasNext();
    }

    @Override
    public Field next() {
        return fields.next();
    }
}
