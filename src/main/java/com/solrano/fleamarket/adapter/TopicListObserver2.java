package com.solrano.fleamarket.adapter;

/**
 * 主题列表状态改变的事件监听<br/>
 * 
 */
public interface TopicListObserver2 {
}
