/*
 * Caches the nickname, floor number and head layout views of one FloorContentAdapter row so they
 * are looked up once.
 */
package com.solrano.fleamarket.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

class FloorItemHolder {
    TextView nicknameView;
    TextView floorNumberView;
    ViewGroup headLayout;
    final FloorContentAdapter owner;

    FloorItemHolder(FloorContentAdapter this_) { owner = this_; }
}
