/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.cache;

/**
 * The outcome of a cache request: whether it succeeded, and its result (null on failure).
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
