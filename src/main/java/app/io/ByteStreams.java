/*
 * Copies bytes from an input stream to an output stream, or counts the bytes a stream yields. Both
 * methods read into a fresh 8192-byte buffer until read returns -1, and neither one closes a
 * stream.
 */
package app.io;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 입출력 스트림 사이 복사와 스트림 바이트 수 세기를 담당하는 최소 유틸리티다.
 */
public abstract class ByteStreams {
    private static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        /** Discards the provided bytes. */
        public void write(byte[] b) {
            Preconditions.checkNotNull(b);
        }

        /** Discards the provided bytes. */
        public void write(byte[] b, int off, int len) {
            Preconditions.checkNotNull(b);
        }

        /** Discards the written byte. */
        public void write(int b) {
        }

        public String toString() {
            return "ByteStreams.nullOutputStream()";
        }

    };

    public static long copy(InputStream from, OutputStream to) throws IOException {
        Preconditions.checkNotNull(from);
        Preconditions.checkNotNull(to);
        byte[] buf = ByteStreams.newBuffer();
        long total = 0;
        while(true) {
            // A read can fill less than the whole buffer, so only the bytes actually read are
            // written and counted. For a 10000-byte input this gives 8192 then 1808, and the
            // method returns 10000.
            int read = from.read(buf);
            if(read == -1) {
                break;
            }

            to.write(buf, 0, read);
            total += ((long)read);
        }

        return total;
    }

    static byte[] newBuffer() {
        return new byte[8192];
    }

    public static long countBytes(InputStream input) throws IOException {
        // The input is read to its end and the bytes are thrown away, so the stream is used up
        // afterwards.
        byte[] buf = newBuffer();
        long total = 0;
        long read;
        while ((read = input.read(buf)) != -1) {
            total += read;
        }
        return total;
    }
}
