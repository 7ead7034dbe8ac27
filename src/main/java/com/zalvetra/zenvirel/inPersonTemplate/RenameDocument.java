package com.zalvetra.zenvirel.inPersonTemplate;

/** The document-name row: the name the request is sent under, which the user may edit. */
public class RenameDocument {

    private String name;

    public RenameDocument(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
