package com.zalvetra.zenvirel.data.repository.files;

import app.network.AttachmentApi;

/**
 * On-device storage of document attachments (the files repository's storage side): upload,
 * download, list, move and delete of the attachment files. The calls are those of AttachmentApi.
 */
public interface FilesStorage extends AttachmentApi {
}
