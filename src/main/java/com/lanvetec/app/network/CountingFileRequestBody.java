package com.lanvetec.app.network;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A request body over a file that reports the running count of bytes written after each chunk,
 * so the last report equals the file length.
 */
public class CountingFileRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 2048;

    private final File mFile;
    private final MediaType mContentType;
    private final ProgressListener mListener;

    public CountingFileRequestBody(File file, String contentType, ProgressListener listener) {
        mFile = file;
        mContentType = MediaType.parse(contentType);
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    /**
     * Counts from zero on every call, as OkHttp may write the body again on a retry.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(mFile)) {
            long total = 0;
            long read;
            while ((read = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                mListener.transferred(total);
            }
        }
    }

    /**
     * Receives the number of bytes written so far.
     */
    public interface ProgressListener {
        void transferred(long num);
    }
}
