package unnamed;

import java.nio.ByteBuffer;

public abstract class BufferTable {
    public int tableOffset;
    public ByteBuffer buffer;
    public int position;
    public int length;

    public BufferTable() {
        if (TextCodec.defaultCodec == null) {
            TextCodec.defaultCodec = new TextCodec();
        }
    }

    /**
     * Offset i is relative to position. Offsets at or beyond length read as 0.
     */
    public final int getShortField(int i) {
        int i2 = this.length;
        if (i < i2) {
            return this.buffer.getShort(this.position + i);
        }
        return 0;
    }
}
