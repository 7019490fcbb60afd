/*
 * Names the sources a shown picture can come from, passed to onLoadCompleted.
 */
package com.rh.android.network_common.xutils.bitmap.callback;

/**
 * Where a shown picture came from.
 */
public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
