package documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalvetra.zenvirel.R;

import org.junit.Test;

/**
 * Opening a document from a list goes to the host of its type: signed, draft and pending
 * documents to the Documents screen, originals and templates to the Library.
 */
public class FileTypeDestinationsTest {

    @Test
    public void eachDocumentTypeOpensInItsHostAndUnknownTypesAreRejected() {
        FileTypeDestinations destinations = FileTypeDestinations.INSTANCE;
        assertEquals(R.id.document_host_dest, destinations.destinationForFileType("1"));
        assertEquals(R.id.document_host_dest, destinations.destinationForFileType("2"));
        assertEquals(R.id.document_host_dest, destinations.destinationForFileType("4"));
        assertEquals(R.id.library_host_dest, destinations.destinationForFileType("0"));
        assertEquals(R.id.library_host_dest, destinations.destinationForFileType("7"));

        for (String type : new String[]{"3", "01", "", null}) {
            try {
                destinations.destinationForFileType(type);
                fail("type " + type + " has no host");
            } catch (IllegalArgumentException expected) {
                assertEquals("Not a valid file type", expected.getMessage());
            }
        }
    }
}
