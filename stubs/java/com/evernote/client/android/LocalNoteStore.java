// Stand-in for Evernote's note store, behind the Evernote Android SDK 1.x stand-in: a folder on this
// machine. Each sub-folder of the root is a notebook (its guid and name are the folder name); each
// file in a notebook is a note whose title is the file name and which holds that file as its one
// resource (note guid and resource guid are "<notebook>/<file name>"). A guid that names anything
// outside the root, or nothing, is not found.
package com.evernote.client.android;

import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteMetadata;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.notestore.NotesMetadataList;
import com.evernote.edam.notestore.NotesMetadataResultSpec;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every call rescans the root folder, so answers follow the folder as it is at that moment. The
 * parent client is given a null protocol, and the four overridden calls read only the folder.
 */
class LocalNoteStore extends NoteStore.Client {

    private final File root;

    LocalNoteStore(File root) {
        super(null);
        this.root = root;
    }

    @Override
    public List<Notebook> listNotebooks(String authenticationToken) {
        List<Notebook> notebooks = new ArrayList<>();
        for (File folder : sorted(root.listFiles(File::isDirectory))) {
            Notebook notebook = new Notebook();
            notebook.setGuid(folder.getName());
            notebook.setName(folder.getName());
            notebooks.add(notebook);
        }
        return notebooks;
    }

    /** Notes newest first, the page [offset, offset + maxNotes) of them. */
    @Override
    public NotesMetadataList findNotesMetadata(String authenticationToken, NoteFilter filter,
                                               int offset, int maxNotes,
                                               NotesMetadataResultSpec resultSpec) {
        List<File> files = new ArrayList<>();
        for (File notebook : sorted(root.listFiles(File::isDirectory))) {
            if (filter != null && filter.isSetNotebookGuid()
                    && !notebook.getName().equals(filter.getNotebookGuid())) {
                continue;
            }
            files.addAll(Arrays.asList(notebook.listFiles(File::isFile)));
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        NotesMetadataList list = new NotesMetadataList();
        list.setStartIndex(offset);
        list.setTotalNotes(files.size());
        list.setNotes(new ArrayList<>());
        // Example: with five notes, offset 3 and maxNotes 10 give indices 3 and 4, while offset -2
        // and maxNotes 5 start at 0 and stop before 3.
        for (int i = Math.max(offset, 0); i < files.size() && i < offset + maxNotes; i++) {
            File file = files.get(i);
            NoteMetadata metadata = new NoteMetadata();
            metadata.setGuid(guidOf(file));
            metadata.setTitle(file.getName());
            metadata.setNotebookGuid(file.getParentFile().getName());
            metadata.setUpdated(file.lastModified());
            metadata.setLargestResourceMime(mimeOf(file));
            metadata.setLargestResourceSize((int) file.length());
            list.addToNotes(metadata);
        }
        return list;
    }

    @Override
    public Note getNote(String authenticationToken, String guid, boolean withContent,
                        boolean withResourcesData, boolean withResourcesRecognition,
                        boolean withResourcesAlternateData) throws EDAMNotFoundException {
        File file = fileOf(guid);
        Note note = new Note();
        note.setGuid(guid);
        note.setTitle(file.getName());
        note.setNotebookGuid(file.getParentFile().getName());
        Resource resource = new Resource();
        resource.setGuid(guid);
        resource.setNoteGuid(guid);
        resource.setMime(mimeOf(file));
        ResourceAttributes attributes = new ResourceAttributes();
        attributes.setFileName(file.getName());
        resource.setAttributes(attributes);
        note.addToResources(resource);
        return note;
    }

    @Override
    public byte[] getResourceData(String authenticationToken, String guid)
            throws EDAMNotFoundException {
        try {
            return Files.readAllBytes(fileOf(guid).toPath());
        } catch (IOException e) {
            throw new EDAMNotFoundException();
        }
    }

    private String guidOf(File file) {
        return file.getParentFile().getName() + "/" + file.getName();
    }

    private File fileOf(String guid) throws EDAMNotFoundException {
        if (guid == null) {
            throw new EDAMNotFoundException();
        }
        File file = new File(root, guid);
        try {
            File parent = file.getCanonicalFile().getParentFile();
            // The canonical grandparent must be the root, so only a file directly inside a
            // notebook folder is found; "a/b/c" and "a/../b" are not.
            if (parent == null || parent.getParentFile() == null
                    || !parent.getParentFile().equals(root.getCanonicalFile()) || !file.isFile()) {
                throw new EDAMNotFoundException();
            }
        } catch (IOException e) {
            throw new EDAMNotFoundException();
        }
        return file;
    }

    private static String mimeOf(File file) {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        return mime != null ? mime : "application/octet-stream";
    }

    private static List<File> sorted(File[] files) {
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }
}
