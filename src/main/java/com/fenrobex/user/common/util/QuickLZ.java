/*
 * Compresses with an LZ scheme in which a match names a hash slot instead of an offset. Both
 * directions keep a 4096-entry table from a hash of three bytes to the last position hashed.
 * Because decompress rebuilds the same table from its own output, the slot alone finds the match.
 * A 32-bit control word ahead of each group of up to 31 items flags each item as literal (0) or
 * match (1).
 */
package com.fenrobex.user.common.util;

/**
 * QuickLZ 1.5 compression, level 1 (non-streaming). The output starts with the 9-byte header:
 * flags, compressed size and decompressed size (little endian); data that does not shrink is
 * stored as it is behind the header.
 */
public final class QuickLZ {

    private static final int HASH_VALUES = 4096;
    private static final int MINOFFSET = 2;
    private static final int UNCONDITIONAL_MATCHLEN = 6;
    private static final int UNCOMPRESSED_END = 4;
    private static final int CWORD_LEN = 4;
    private static final int DEFAULT_HEADERLEN = 9;

    private QuickLZ() {
    }

    static long fastRead(byte[] a, int i, int numbytes) {
        long l = 0;
        for (int j = 0; j < numbytes; j++) {
            l |= (((long) a[i + j]) & 0xffL) << j * 8;
        }
        return l;
    }

    static void fastWrite(byte[] a, int i, long value, int numbytes) {
        for (int j = 0; j < numbytes; j++) {
            a[i + j] = (byte) (value >>> (j * 8));
        }
    }

    private static void writeHeader(byte[] dst, int level, boolean compressible, int sizeCompressed,
                                    int sizeDecompressed) {
        // Bit 0 marks compressed data, bit 1 the 9-byte header, and bits 2–3 the level. At level 1
        // this gives 0x47 for compressed output and 0x46 for stored output.
        dst[0] = (byte) (2 | (compressible ? 1 : 0));
        dst[0] |= (byte) (level << 2);
        dst[0] |= (byte) (1 << 6);
        fastWrite(dst, 1, sizeCompressed, 4);
        fastWrite(dst, 5, sizeDecompressed, 4);
    }

    public static int sizeDecompressed(byte[] source) {
        if (headerLen(source) == 9) {
            return (int) fastRead(source, 5, 4);
        }
        return (int) fastRead(source, 2, 1);
    }

    public static int sizeCompressed(byte[] source) {
        if (headerLen(source) == 9) {
            return (int) fastRead(source, 1, 4);
        }
        return (int) fastRead(source, 1, 1);
    }

    private static int headerLen(byte[] source) {
        return ((source[0] & 2) == 2) ? 9 : 3;
    }

    /**
     * Compresses the bytes; only level 1 is supported.
     */
    public static byte[] compress(byte[] source, int level) {
        if (level != 1) {
            throw new IllegalArgumentException("QuickLZ: only level 1 is supported");
        }
        // Empty input becomes a lone stored header with sizes 9 and 0, which decompress turns back
        // into an empty array.
        if (source.length == 0) {
            byte[] empty = new byte[DEFAULT_HEADERLEN];
            writeHeader(empty, level, false, DEFAULT_HEADERLEN, 0);
            return empty;
        }
        int src = 0;
        int dst = DEFAULT_HEADERLEN + CWORD_LEN;
        // Bit 31 is a sentinel. Each item shifts it one place right, and when it reaches bit 0
        // after 31 items the word is flushed.
        long cwordVal = 0x80000000L;
        int cwordPtr = DEFAULT_HEADERLEN;
        byte[] destination = new byte[source.length + 400];
        int[] hashtable = new int[HASH_VALUES];
        int[] cachetable = new int[HASH_VALUES];
        byte[] hashCounter = new byte[HASH_VALUES];
        int fetch = 0;
        // No match starts after length − 11, and none reaches into the last 4 bytes. Input of 10
        // bytes or fewer skips the main loop.
        int lastMatchstart = source.length - UNCONDITIONAL_MATCHLEN - UNCOMPRESSED_END - 1;
        int lits = 0;

        if (src <= lastMatchstart) {
            fetch = (int) fastRead(source, src, 3);
        }
        while (src <= lastMatchstart) {
            if ((cwordVal & 1) == 1) {
                // This is tested only when a word fills and past three quarters of the input.
                // Unless the output is about 1/32 smaller than the input read so far, storing
                // wins; for example, at src 800 any dst above 775 gives up.
                if (src > 3 * (source.length >> 2) && dst > src - (src >> 5)) {
                    return stored(source, level);
                }
                fastWrite(destination, cwordPtr, (cwordVal >>> 1) | 0x80000000L, 4);
                cwordPtr = dst;
                dst += CWORD_LEN;
                cwordVal = 0x80000000L;
            }
            int hash = ((fetch >>> 12) ^ fetch) & (HASH_VALUES - 1);
            int o = hashtable[hash];
            // A zero here means the three bytes last hashed to this slot, at position o, equal the
            // current ones, not just their hash. hashCounter stops an untouched slot, whose cache
            // is 0, from matching three zero bytes.
            int cache = cachetable[hash] ^ fetch;
            cachetable[hash] = fetch;
            hashtable[hash] = src;

            // Offset 2 is never used. Offset 1 is used only inside a run (three literals just
            // emitted and six equal bytes around src), where the overlapping copy repeats the
            // byte.
            if (cache == 0 && hashCounter[hash] != 0
                    && (src - o > MINOFFSET || (src == o + 1 && lits >= 3 && src > 3
                    && source[src] == source[src - 3] && source[src] == source[src - 2]
                    && source[src] == source[src - 1] && source[src] == source[src + 1]
                    && source[src] == source[src + 2]))) {
                cwordVal = (cwordVal >>> 1) | 0x80000000L;
                // Three bytes are known to be equal. If the fourth differs, a 3-byte match is
                // written in two bytes, with low nibble 1 and the slot in bits 4–15.
                if (source[o + 3] != source[src + 3]) {
                    int f = (3 - 2) | (hash << 4);
                    destination[dst] = (byte) f;
                    destination[dst + 1] = (byte) (f >>> 8);
                    src += 3;
                    dst += 2;
                } else {
                    int oldSrc = src;
                    // The match is capped at 255 bytes so it fits the long form's length byte, and
                    // it never reaches into the last 4 bytes.
                    int remaining = Math.min(255, source.length - UNCOMPRESSED_END - src);
                    src += 4;
                    if (source[o + src - oldSrc] == source[src]) {
                        src++;
                        if (source[o + src - oldSrc] == source[src]) {
                            src++;
                            while (source[o + (src - oldSrc)] == source[src] && (src - oldSrc) < remaining) {
                                src++;
                            }
                        }
                    }
                    int matchlen = src - oldSrc;
                    int shifted = hash << 4;
                    // Lengths 4–17 store length − 2 in the low nibble. Lengths of 18 or more leave
                    // the nibble 0 and add a length byte; for example, 20 is written as slot << 4
                    // | 20 << 16 in three bytes.
                    if (matchlen < 18) {
                        int f = shifted | (matchlen - 2);
                        destination[dst] = (byte) f;
                        destination[dst + 1] = (byte) (f >>> 8);
                        dst += 2;
                    } else {
                        fastWrite(destination, dst, shifted | (matchlen << 16), 3);
                        dst += 3;
                    }
                }
                fetch = (int) fastRead(source, src, 3);
                lits = 0;
            } else {
                lits++;
                hashCounter[hash] = 1;
                destination[dst] = source[src];
                cwordVal = cwordVal >>> 1;
                src++;
                dst++;
                fetch = ((fetch >>> 8) & 0xffff) | ((((int) source[src + 2]) & 0xff) << 16);
            }
        }
        while (src <= source.length - 1) {
            if ((cwordVal & 1) == 1) {
                fastWrite(destination, cwordPtr, (cwordVal >>> 1) | 0x80000000L, 4);
                cwordPtr = dst;
                dst += CWORD_LEN;
                cwordVal = 0x80000000L;
            }
            if (dst >= destination.length - 1) {
                return stored(source, level);
            }
            destination[dst] = source[src];
            src++;
            dst++;
            cwordVal = cwordVal >>> 1;
        }
        // Shifts the partial last word until the sentinel sits at bit 0, so its first flag still
        // lands at bit 0 after the flush. The padded bits are never read, since decoding stops at
        // the stored size.
        while ((cwordVal & 1) != 1) {
            cwordVal = cwordVal >>> 1;
        }
        fastWrite(destination, cwordPtr, (cwordVal >>> 1) | 0x80000000L, CWORD_LEN);
        writeHeader(destination, level, true, dst, source.length);
        byte[] result = new byte[dst];
        System.arraycopy(destination, 0, result, 0, dst);
        return result;
    }

    private static byte[] stored(byte[] source, int level) {
        byte[] result = new byte[source.length + DEFAULT_HEADERLEN];
        writeHeader(result, level, false, source.length + DEFAULT_HEADERLEN, source.length);
        System.arraycopy(source, 0, result, DEFAULT_HEADERLEN, source.length);
        return result;
    }

    /**
     * Restores the bytes of a level 1 stream made by compress.
     */
    public static byte[] decompress(byte[] source) {
        int size = sizeDecompressed(source);
        int src = headerLen(source);
        byte[] destination = new byte[size];
        if ((source[0] & 1) != 1) {
            System.arraycopy(source, src, destination, 0, size);
            return destination;
        }
        if (((source[0] >>> 2) & 0x3) != 1) {
            throw new IllegalArgumentException("QuickLZ: only level 1 is supported");
        }
        int dst = 0;
        long cwordVal = 1;
        int lastHashed = -1;
        int[] hashtable = new int[HASH_VALUES];
        int lastMatchstart = size - 1 - UNCONDITIONAL_MATCHLEN - UNCOMPRESSED_END;
        for (;;) {
            if (cwordVal == 1) {
                // A value of 1 means only the sentinel is left. The next word is then read, with
                // bit 31 set as its sentinel.
                cwordVal = fastRead(source, src, 4) | 0x80000000L;
                src += 4;
            }
            if ((cwordVal & 1) == 1) {
                int fetch = (int) fastRead(source, src, 3);
                cwordVal = cwordVal >>> 1;
                int hash = (fetch >>> 4) & 0xfff;
                int offset = hashtable[hash];
                int matchlen;
                // A nonzero low nibble is the short form, with length = nibble + 2. A zero nibble
                // means the length is the third byte.
                if ((fetch & 0xf) != 0) {
                    matchlen = (fetch & 0xf) + 2;
                    src += 2;
                } else {
                    matchlen = ((int) source[src + 2]) & 0xff;
                    src += 3;
                }
                // Copies byte by byte so overlapping matches work: with offset dst − 1, each byte
                // repeats the previous one.
                for (int i = 0; i < matchlen; i++) {
                    destination[dst + i] = destination[offset + i];
                }
                dst += matchlen;
                // Hashes up to the match start and skips the positions inside the match, as
                // compress did, which keeps both tables equal.
                updateHashUpto(destination, hashtable, lastHashed, dst - matchlen);
                lastHashed = dst - 1;
            } else if (dst < lastMatchstart) {
                destination[dst] = source[src];
                dst++;
                src++;
                cwordVal = cwordVal >>> 1;
                // A position is hashed only once all three of its bytes are written, so hashing
                // trails the output by two bytes.
                lastHashed = updateHashUpto(destination, hashtable, lastHashed, dst - 3);
            } else {
                while (dst <= size - 1) {
                    if (cwordVal == 1) {
                        src += CWORD_LEN;
                        cwordVal = 0x80000000L;
                    }
                    destination[dst] = source[src];
                    dst++;
                    src++;
                    cwordVal = cwordVal >>> 1;
                }
                break;
            }
        }
        return destination;
    }

    private static int updateHashUpto(byte[] data, int[] hashtable, int lastHashed, int upTo) {
        while (lastHashed < upTo) {
            lastHashed++;
            int fetch = (int) fastRead(data, lastHashed, 3);
            int hash = ((fetch >>> 12) ^ fetch) & (HASH_VALUES - 1);
            hashtable[hash] = lastHashed;
        }
        return lastHashed;
    }
}
