/*
 * Lets Glide read a ByteBuffer again from its start. The factory wraps each buffer in a rewinder,
 * and every rewindAndGet() call resets the position to 0 and returns the same buffer object.
 */
package app.data.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {

private final ByteBuffer buffer;

public ByteBufferFetcher(ByteBuffer buffer) {
    this.buffer = buffer;
}

@Override
@NonNull
public ByteBuffer rewindAndGet() {
    // Called through Buffer so the call links against Buffer.position(int) on every runtime
    ((Buffer) buffer).position(0);
    return buffer;
}

@Override
public void cleanup() {

}

public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer model) {
        return new ByteBufferFetcher(model);
    }
}

}
