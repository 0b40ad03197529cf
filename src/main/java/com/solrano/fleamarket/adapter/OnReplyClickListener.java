/*
 * Callback receiving the rid of a reply whose post area was clicked.
 */
package com.solrano.fleamarket.adapter;

public interface OnReplyClickListener {
    public void onReply(int rid);
}
