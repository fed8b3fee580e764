/*
 * Decorates a RequestBody so that writing it reports upload progress. writeTo wraps the outgoing
 * sink in a CountingSink. After each chunk, that sink passes the bytes written, the total length
 * and the average speed to the listener. Content type and length come from the wrapped body.
 */
package com.dramezo.finance.http.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

@SuppressWarnings("unused")
public class ProgressRequestBody extends RequestBody {

    protected RequestBody delegate;
    protected ProgressListener progressListener;
    protected CountingSink countingSink;

    private long startTime;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.progressListener = listener;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        // -1 is OkHttp's marker for an unknown length, and it is also returned when the wrapped
        // body throws.
        long contentLength = -1;
        try {
            contentLength = this.delegate.contentLength();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The start time and a new counter are set on each write, so a rewritten body restarts
        // progress from zero.
        this.startTime = System.currentTimeMillis();
        this.countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(this.countingSink);
        this.delegate.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the buffer through the CountingSink, so the last
        // progress call covers every byte.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;
        private long contentLength = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            // The length is looked up lazily and looked up again while it is unknown or zero.
            if(this.contentLength <= 0) {
                this.contentLength = contentLength();
            }

            this.bytesWritten += byteCount;

            // Whole seconds since writeTo, with under one second counted as one to avoid dividing
            // by zero. For example, 3000 bytes after 1.5 s gives 1 s and 3000 bytes per second.
            long elapsedTime = (System.currentTimeMillis() - ProgressRequestBody.this.startTime) / 1000; // second
            elapsedTime = (elapsedTime == 0) ? (elapsedTime + 1) : elapsedTime;
            long bytesPerSecond = this.bytesWritten / elapsedTime;

            // Runs on whatever thread writes the body, not on the main thread.
            ProgressRequestBody.this.progressListener.onProgress(this.bytesWritten, this.contentLength, bytesPerSecond);
        }
    }

    public interface ProgressListener {

        public void onProgress(long currentLength, long contentLength, long speed);
    }
}
