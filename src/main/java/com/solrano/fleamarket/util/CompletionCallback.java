/*
 * Callback contract with a single notification that some work has completed.
 */
package com.solrano.fleamarket.util;

public interface CompletionCallback {
    void onComplete();
}
