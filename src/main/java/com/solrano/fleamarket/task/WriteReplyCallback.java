/*
 * Callback contract that receives the page returned after posting a reply.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

public interface WriteReplyCallback {
    public void onResult(WriteRlyPageBean result);
}
