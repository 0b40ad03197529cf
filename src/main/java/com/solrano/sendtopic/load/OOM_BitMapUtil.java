/*
 * Holds the nested entry type used by a bitmap cache queue.
 */
package com.solrano.sendtopic.load;

/**
 * 图片缓存队列的条目。
 */
public class OOM_BitMapUtil {
	public static class QueueEntry {
		/** 缓存键 */
		public String key;
	}
}
