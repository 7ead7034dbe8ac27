/*
 * Builds OkHttp request bodies, multipart file parts and plain-text bodies, through a single
 * eagerly created instance.
 */
package app.network2;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class RequestBodyFactory {

    public static final RequestBodyFactory instance;

    private RequestBodyFactory() {}

    static {
        RequestBodyFactory requestBodyFactory = new RequestBodyFactory();
        instance = requestBodyFactory;
    }

    // Falls back to "application/octet-stream" when bit 4 of the mask is set
    public static /* synthetic */ MultipartBody.Part createFilePart$default(
            RequestBodyFactory requestBodyFactory, String partName, File file, String contentType, int mask, Object marker) {
        // Only the contentType bit is honoured; partName and file have no default, so the other
        // mask bits and marker are ignored.
        if ((mask & 4) != 0) {
            contentType = "application/octet-stream";
        }
        return requestBodyFactory.createFilePart(partName, file, contentType);
    }

    public final MultipartBody.Part createFilePart(String partName, File file, String contentType) {
        // The File is read when the body is written, not here, and the part's filename is left
        // empty rather than taken from the file.
        MultipartBody.Part createFormData = MultipartBody.Part.createFormData(partName, "", RequestBody.create(MediaType.parse(contentType), file));
        return createFormData;
    }

    public final RequestBody createTextBody(String text) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), text);
        return body;
    }

}
