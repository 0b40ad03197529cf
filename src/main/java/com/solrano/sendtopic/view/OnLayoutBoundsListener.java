package com.solrano.sendtopic.view;

/**
 * Receives the four edge distances in top, right, bottom, left order.
 */
public interface OnLayoutBoundsListener {

	public abstract void onLayoutBounds(int mTop,//距离顶部高度
			int mRight,//距离右边宽度
			int mBottom,//距离底部高度
			int mLeft);//距离左边宽度

}
