package com.netease.nrtc.util.pool;

import com.netease.nrtc.video.packet.Packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BufferPool {
    private List elements = new ArrayList(64);
    private Class elementType;
    private int maxCount;
    private int size;
    private int maxSize;
    private static Comparator comparator;

    /**
     * maxCount must be 1 to 64, and elementType a Packet subtype with a usable no-argument
     * constructor so acquire can create instances; maxSize caps both a single released buffer and
     * the pool total.
     */
    public BufferPool(final Class elementType, final int maxCount, final int maxSize) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        if (maxCount <= 0 || maxCount > 64) {
            throw new IllegalArgumentException("The pool count must be >0 and <64");
        }
        this.elementType = elementType;
        if (!Packet.class.isAssignableFrom(elementType)) {
            throw new IllegalArgumentException("The element type error");
        }
    }

    /**
     * Takes the first match in list order, which may be larger than requested, and removes it from
     * the pool. A new packet gets a buffer of exactly size bytes, and null is returned if
     * reflection fails; a null size throws on unboxing.
     */
    public final Packet acquire(final Integer size) {
        synchronized (this) {
            for (int i = 0; i < this.elements.size(); ++i) {
                final Packet packet = (Packet) this.elements.get(i);
                if (packet.buffer.length >= size) {
                    this.size -= packet.buffer.length;
                    this.elements.remove(i);
                    return packet;
                }
            }
            try {
                final Packet packet = (Packet) this.elementType.newInstance();
                packet.buffer = new byte[size];
                return packet;
            }
            catch (InstantiationException ex) {
                ex.printStackTrace();
                return null;
            }
            catch (IllegalAccessException ex) {
                ex.printStackTrace();
                return null;
            }
        }

    }

    /**
     * contains uses equals, so a packet already in the pool is not added twice.
     */
    public final synchronized boolean release(final Packet element) {
        // Rejected when null, when oversized, or when already pooled
        if (element == null || element.buffer.length > this.maxSize || this.elements.contains(element)) {
            return false;
        }
        // Keep the pool sorted so the smallest buffers are evicted first
        int position = Collections.binarySearch(this.elements, element, BufferPool.comparator);
        if (position < 0) {
            position = -position - 1;
        }
        this.elements.add(position, element);
        this.size += element.buffer.length;
        // Evicts from index 0 until both limits hold; with maxSize 1000, 600 bytes pooled and a
        // 500-byte release, the total of 1100 forces at least one eviction.
        while (this.size > this.maxSize || this.elements.size() > this.maxCount) {
            final Packet packet = (Packet) this.elements.remove(0);
            this.size -= packet.buffer.length;
        }
        return true;
    }

    static {
        BufferPool.comparator = new ElementComparator();
    }
}
