/*
 * Mutable holder for a signature request's id, name, type, URL, owner and signer id, plus three
 * file-name fields. It does no validation, so any field can be left as null or set to null.
 */
package signatures;

public class SignatureRequest {
    /**
     * Every field starts as null, including requestSignerId, which has no initializer but defaults
     * to null as an object field.
     */
    private String requestId = null;
    private String requestName = null;//request name
    private String requestType = null;
    private String requestUrl = null;
    private String requestOwner = null;
    private String requestSignerId;


    public String getRequestUrl() {
        return requestUrl;
    }

    public String getRequestOwner() {
        return requestOwner;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestSignerId() {
        return requestSignerId;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestOwner(String requestOwner) {
        this.requestOwner = requestOwner;
    }


    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRequestSignerId(String signerId) {
        this.requestSignerId = signerId;
    }

    public void setRequestId(String id) {
        this.requestId = id;
    }

    // The rename/re-import dialog (app.document.dialog.RenameDocumentDialog) carries the new name
    // and the document's current file name and type in the request.
    private String newFileName = null;
    private String userFileName = null;
    private String userFileType = null;

    public String getNewFileName() {
        return newFileName;
    }

    /**
     * Stores the value exactly as given; no trimming or extension handling happens here.
     */
    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }

    public String getUserFileName() {
        return userFileName;
    }

    public void setUserFileName(String userFileName) {
        this.userFileName = userFileName;
    }

    public String getUserFileType() {
        return userFileType;
    }

    public void setUserFileType(String userFileType) {
        this.userFileType = userFileType;
    }
}
