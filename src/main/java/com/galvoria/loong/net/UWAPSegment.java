package com.galvoria.loong.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A request to the game server: type, subtype, destination and a body of written values. On the
 * wire it is its length (the bytes after the length), type, subType, dstId, then the body.
 */
public class UWAPSegment {

    private final byte type;
    private final byte subType;
    public int dstId;

    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final DataOutputStream bodyOut = new DataOutputStream(body);

    public UWAPSegment(byte type, byte subType) {
        this.type = type;
        this.subType = subType;
    }

    public void writeInt(int value) throws IOException {
        bodyOut.writeInt(value);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(1 + 1 + 4 + body.size());
            out.writeByte(type);
            out.writeByte(subType);
            out.writeInt(dstId);
            body.writeTo(out);
        } catch (IOException e) {
            // a ByteArrayOutputStream does not fail
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
