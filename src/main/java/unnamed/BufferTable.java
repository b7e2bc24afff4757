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
     * The offset is relative to position. Offsets at or beyond length read as 0.
     */
    public final int getShortField(int offset) {
        int length = this.length;
        if (offset < length) {
            return this.buffer.getShort(this.position + offset);
        }
        return 0;
    }
}
