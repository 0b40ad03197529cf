/*
 * Callback contract that receives the content page and the price page of a single topic together.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.TopicContentPageBean;
import com.solrano.sjgslib.pagebean.TopicPricePageBean;

public interface TopicDetailCallback {
    void onResult(TopicContentPageBean contentPage, TopicPricePageBean pricePage);
}
