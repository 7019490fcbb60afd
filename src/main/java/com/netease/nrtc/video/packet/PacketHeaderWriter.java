/*
 * Serializes a video packet header followed by its payload into a caller-supplied array.
 * writeHeader picks a layout by version and writes the header fields, then dataLength payload
 * bytes, into a static scratch buffer that every call shares and that only ever grows. It then
 * copies the written bytes out through copyTo; an unknown version returns -1 without writing
 * anything.
 */
package com.netease.nrtc.video.packet;

import com.netease.nrtc.util.bytes.ByteCursor;

/**
 * 将PacketHeader写入到byte数组中
 */

public final class PacketHeaderWriter {
    private static byte[] buffer = new byte[1];
    public static int writeHeader(PacketHeader header, byte[] bytes, int version) {
        ByteCursor writer = null;
        switch (version) {
            case 0: {
                // Version 0 writes four ints (length, timestamp, width, height) before the
                // payload, and the scratch buffer is sized as the payload plus 20.
                int byte_size = header.dataLength + 20;
                if (buffer.length < byte_size) {
                    buffer = new byte[byte_size];
                }
                writer = new ByteCursor(buffer);
                writer.writeInt(header.dataLength).writeInt(header.timestamp);
                writer.writeInt(header.width).writeInt(header.height);
                break;
            }
            case 1: {
                // Versions 1 and 2 write the same 29-byte header: a constant 24, timestamp, width
                // and height as 16-bit shorts, frame type, rotation, codec, a zero byte and
                // sequence. For example, a 100-byte payload needs a 129-byte buffer.
                int byte_size = header.dataLength + 29;
                if (buffer.length < byte_size) {
                    buffer = new byte[byte_size];
                }
                writer = new ByteCursor(buffer);
                writer.writeInt(24).writeInt(header.timestamp);
                writer.writeShort((short)(header.width)).writeShort((short)(header.height));
                writer.writeInt(header.frameType).writeInt(header.rotation);
                writer.writeInt(header.codec).writeByte((byte)(0));
                writer.writeInt(header.sequence);
                break;
            }
            case 2: {
                int byte_size = header.dataLength + 29;
                if (buffer.length < byte_size) {
                    buffer = new byte[byte_size];
                }
                writer = new ByteCursor(buffer);
                writer.writeInt(24).writeInt(header.timestamp);
                writer.writeShort((short)(header.width)).writeShort((short)(header.height));
                writer.writeInt(header.frameType).writeInt(header.rotation);
                writer.writeInt(header.codec).writeByte((byte)(0));
                writer.writeInt(header.sequence);
                break;
            }
            default: {
                return -1;
            }
        }
        writer.writeBytes(header.data, header.dataLength);

        return writer.copyTo(bytes);
    }
}
