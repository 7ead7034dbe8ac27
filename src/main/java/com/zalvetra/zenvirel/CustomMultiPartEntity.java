/*
 * Wraps an Apache multipart entity so the bytes it writes can be reported as upload progress.
 * writeTo routes the entity's output through a CountingOutputStream. That stream forwards every
 * byte and, after each write, passes the running total to the UploadProgressListener. The listener
 * is read when writeTo is called, so it must be set before the entity is written.
 */
package com.zalvetra.zenvirel;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends MultipartEntity {

    private UploadProgressListener uploadProgressListener;

    public CustomMultiPartEntity() {
        super();
    }

    public CustomMultiPartEntity(HttpMultipartMode mode) {
        super(mode);
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // A new counter starts at zero for each writeTo call, so a repeated write reports totals
        // from zero again.
        super.writeTo(new CountingOutputStream(outputStream, uploadProgressListener));
    }

    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }


    public interface UploadProgressListener {
        /**
         * num is the cumulative byte count so far, not the size of the latest chunk.
         */
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final UploadProgressListener uploadProgressListener;
        /**
         * This is a running total across all writes on this stream. Writes of 4096 and then 100
         * bytes report 4096 and then 4196.
         */
        private long transferred;

        public CountingOutputStream(OutputStream outputStream, UploadProgressListener uploadProgressListener) {
            super(outputStream);
            this.uploadProgressListener = uploadProgressListener;
            transferred = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // The bytes go to the wrapped stream before the count grows. If the write throws,
            // nothing is counted or reported for it.
            out.write(buffer, offset, length);
            transferred += length;

            // A null listener is allowed. The bytes are still written and counted, but nothing is
            // reported.
            if (uploadProgressListener != null) {
                uploadProgressListener.transferred(transferred);
            }
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            transferred++;

            if (uploadProgressListener != null) {
                uploadProgressListener.transferred(transferred);
            }
        }
    }
}
