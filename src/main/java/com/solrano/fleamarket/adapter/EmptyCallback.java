/*
 * Supplies a CompletionCallback that ignores completion; ReplyAdapter2 keeps one as its
 * emptyCallback field.
 */
package com.solrano.fleamarket.adapter;

import com.solrano.fleamarket.util.CompletionCallback;

class EmptyCallback implements CompletionCallback {
	final ReplyAdapter2 owner;
	EmptyCallback(ReplyAdapter2 this_) {owner = this_;}
	@Override
    public void onComplete() {
        // Do nothing
    }
}
