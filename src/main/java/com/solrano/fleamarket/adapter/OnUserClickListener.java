package com.solrano.fleamarket.adapter;

/**
 * Callback receiving the id, nick and head image of a clicked avatar.
 */
public interface OnUserClickListener {
    public void onUserClick(int userId, String userName, String avatarUrl);
}
