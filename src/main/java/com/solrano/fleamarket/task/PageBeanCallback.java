/*
 * Callback contract that delivers a single loaded page bean of type T.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.BasePageBean;

public interface PageBeanCallback<T extends BasePageBean> {
    void onResult(T pageBean);
}
