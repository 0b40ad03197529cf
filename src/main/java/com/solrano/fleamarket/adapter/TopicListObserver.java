package com.solrano.fleamarket.adapter;

/**
*	贴子列表回调接口
*/
public interface TopicListObserver {
}
