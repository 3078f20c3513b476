package app.data.buffer;

import T1.k_2;

import androidx.annotation.NonNull;

import z1.v_2;

/**
 * The array is handed out as stored, so a caller's edits to it show in later get() calls.
 */
public class ByteArrayResource implements v_2<byte[]> {

private final byte[] bytes;

public ByteArrayResource(byte[] bytes) {
    this.bytes = k_2.d(bytes);
}

@NonNull
@Override
public Class<byte[]> b() {
    return byte[].class;
}

@NonNull
@Override
public byte[] get() {
    return bytes;
}

@Override
public int getSize() {
    // Size counts the array's bytes.
    return bytes.length;
}

@Override
public void a() {
}

}
