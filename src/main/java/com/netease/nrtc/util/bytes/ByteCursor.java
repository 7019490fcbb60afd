package com.netease.nrtc.util.bytes;

public final class ByteCursor {
    public int position;
    private byte[] buffer;

    /**
     * Leaves the buffer null, so setBuffer must be called before any read or write.
     */
    public ByteCursor() {
    }

    public ByteCursor(final byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }

    public final void setBuffer(final byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }

    public final byte readByte() {
        return this.buffer[this.position++];
    }

    public final void readBytes(final byte[] dst, final int length) {
        System.arraycopy(this.buffer, this.position, dst, 0, length);
        this.position += length;
    }

    public final int readInt() {
        // Byte 0 is the lowest; masking each byte with 0xFF stops sign extension, so bytes 01 02
        // 00 00 read as 513 and FF FF FF FF as -1.
        final int v = ((this.buffer[this.position + 0] & 0xFF) << 0 | (this.buffer[this.position + 1] & 0xFF) << 8 | (this.buffer[this.position + 2] & 0xFF) << 16 | (this.buffer[this.position + 3] & 0xFF) << 24) & -1;
        this.position += 4;
        return v;
    }

    public final long readLong() {
        final long v = ((long)(this.buffer[this.position + 0] & 0xFF) << 0 | (long)(this.buffer[this.position + 1] & 0xFF) << 8 | (long)(this.buffer[this.position + 2] & 0xFF) << 16 | (long)(this.buffer[this.position + 3] & 0xFF) << 24 | (long)(this.buffer[this.position + 4] & 0xFF) << 32 | (long)(this.buffer[this.position + 5] & 0xFF) << 40 | (long)(this.buffer[this.position + 6] & 0xFF) << 48 | (long)(this.buffer[this.position + 7] & 0xFF) << 56) & -1L;
        this.position += 8;
        return v;
    }

    public final short readShort() {
        // Bytes FF 7F give 32767, and FF FF give -1 after the cast to short.
        final short v = (short)(((this.buffer[this.position + 0] & 0xFF) << 0 | (this.buffer[this.position + 1] & 0xFF) << 8) & 0xFFFF);
        this.position += 2;
        return v;
    }

    public final ByteCursor writeByte(final byte v) {
        this.buffer[this.position++] = v;
        return this;
    }

    /**
     * Writes the lowest byte first, mirroring readInt; the write methods return this so calls can
     * be chained.
     */
    public final ByteCursor writeInt(final int v) {
        this.buffer[this.position + 0] = (byte)(v >> 0);
        this.buffer[this.position + 1] = (byte)(v >> 8);
        this.buffer[this.position + 2] = (byte)(v >> 16);
        this.buffer[this.position + 3] = (byte)(v >> 24);
        this.position += 4;
        return this;
    }

    public final ByteCursor writeLong(final long v) {
        this.buffer[this.position + 0] = (byte)(v >> 0);
        this.buffer[this.position + 1] = (byte)(v >> 8);
        this.buffer[this.position + 2] = (byte)(v >> 16);
        this.buffer[this.position + 3] = (byte)(v >> 24);
        this.buffer[this.position + 4] = (byte)(v >> 32);
        this.buffer[this.position + 5] = (byte)(v >> 40);
        this.buffer[this.position + 6] = (byte)(v >> 48);
        this.buffer[this.position + 7] = (byte)(v >> 56);
        this.position += 8;
        return this;
    }

    public final ByteCursor writeShort(final short v) {
        this.buffer[this.position + 0] = (byte)(v >> 0);
        this.buffer[this.position + 1] = (byte)(v >> 8);
        this.position += 2;
        return this;
    }

    public final ByteCursor writeBytes(final byte[] src, final int length) {
        System.arraycopy(src, 0, this.buffer, this.position, length);
        this.position += length;
        return this;
    }

    /**
     * Copies the position bytes written so far from the start of the buffer; if dest is shorter
     * nothing is copied, yet the length is still returned, so callers must compare it with
     * dest.length.
     */
    public final int copyTo(final byte[] dest) {
        final int length = this.position;
        if (length <= dest.length) {
            System.arraycopy(this.buffer, 0, dest, 0, length);
        }
        return length;
    }
}
