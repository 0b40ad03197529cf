/*
 * SpanHelper calls this once an image span is set in its builder, at once for a bitmap or after an
 * image URL finishes loading.
 */
package com.solrano.fleamarket.util;

public interface SpanLoadCallback {

    public void onFinished();
    
}
