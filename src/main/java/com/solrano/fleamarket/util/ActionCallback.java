package com.solrano.fleamarket.util;

/**
 * A completion hook with no result value, so callers learn neither success nor failure.
 */
public abstract interface ActionCallback {
    public abstract void onComplete();
}
