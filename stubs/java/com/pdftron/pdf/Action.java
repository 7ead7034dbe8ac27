// Stand-in for the PDF SDK's action (com.pdftron.pdf.Action): here only "go to a destination".
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

public class Action {

    public static final int e_GoTo = 0;

    private final int type;
    private final Destination dest;

    private Action(int type, Destination dest) {
        this.type = type;
        this.dest = dest;
    }

    public static Action createGoto(Destination dest) throws PDFNetException {
        return new Action(e_GoTo, dest);
    }

    public int getType() {
        return type;
    }

    public Destination getDest() {
        return dest;
    }
}
