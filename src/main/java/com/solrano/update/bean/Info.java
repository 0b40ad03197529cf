/*
 * Plain holder for one download piece's progress row. path and idx are fixed at construction and
 * form DownloadDb's lookup key; done and statu change as the piece progresses and are written back
 * through update.
 */
package com.solrano.update.bean;

/**
 * 一个下载分片的进度：下载地址、分片序号、已下载字节数及状态（1完成，2下载中）
 */
public class Info {
	private String path;
	private int idx;
	private int done;
	private int statu;

	public Info(String path, int idx, int done, int statu) {
		this.path = path;
		this.idx = idx;
		this.done = done;
		this.statu = statu;
	}

	public String getPath() {
		return path;
	}

	public int getIdx() {
		return idx;
	}

	public int getDone() {
		return done;
	}

	public void setDone(int done) {
		this.done = done;
	}

	public int getStatu() {
		return statu;
	}

	public void setStatu(int statu) {
		this.statu = statu;
	}
}
