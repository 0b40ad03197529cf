/*
 * Pairs a publish record with its attachments, a progress value and a send state. Attachments sit
 * both in a map keyed by localurl and in a list kept in add order, and add and clearAdjunct change
 * the two together. clone copies the record through copyTopic's serialization round trip, equals
 * compares record fields and attachment urls, and setArticleState writes the state both here and
 * into the record's status.
 */
package com.solrano.fleamarket.bean;

import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Article implements Serializable,Cloneable {
	private static final long serialVersionUID = 7247714666080613254L;

	public static final int STATE_SEND_WAIT = 0;// 待发送
	public static final int STATE_SENDING = 1;// 发送中
	public static final int STATE_SEND_OVER = 2;// 发送完成
	public static final int STATE_SEND_FAIL = 3;// 发送失败
	public static final int STATE_SEND_FAIL_NETWORK = 4;// 因网络失败发送失败,不能重试
	public static final int STATE_SEND_FAIL_STOP = 5;
	public static final int STATE_READY_TO_SEND = 7;// 准备要发送的,中间状态，界面发起后
	
	/**
	 * Must be non-null before clone, equals or setArticleState, which dereference it without a
	 * check.
	 */
	public PublishInfo topicBean;
	public int rate = 0;// 进度
	public int state = 0;
	
	public String uploadContent = "";
	
	/**
	 * Adding two attachments with the same localurl keeps only the later one here but both in
	 * adjunctList, so the two collections can differ in size.
	 */
	public Map<String, TopicAttachmentBean> adjunctMap = new HashMap<String, TopicAttachmentBean>();
	public List<TopicAttachmentBean> adjunctList = new ArrayList<TopicAttachmentBean>();
	
	public Article(){}
	
	public Article(PublishInfo topicBean){
		this.topicBean = topicBean;
		this.state = STATE_SEND_WAIT;
	}
	
	public void add(TopicAttachmentBean adjuct){
		adjunctMap.put(adjuct.localurl, adjuct);
		adjunctList.add(adjuct);
	}
	
	public void clearAdjunct(){
		adjunctMap.clear();
		adjunctList.clear();
	}
	
	/**
	 * The copy gets its own copy of the topicBean object. Attachments are copied with
	 * localurl only, and adjunctList is not copied.
	 */
	@Override
	public Object clone() {
		// If copyTopic fell back to the source, a.topicBean is this same object, so the two
		// assignments below change nothing and the clone shares the record.
		Article a = new Article(copyTopic(topicBean));
		a.topicBean.title=topicBean.title;
		a.topicBean.content=topicBean.content;
		for (TopicAttachmentBean b : adjunctMap.values()) {
			TopicAttachmentBean bean = new TopicAttachmentBean();
			bean.localurl=b.localurl;
			a.adjunctMap.put(bean.localurl,bean);
		}
		
		return a;
	}
	
	/**
	 * Writes src to a byte array and reads it back for an independent copy; any exception, such as
	 * one from a non-serializable field, is swallowed and src itself is returned.
	 */
	private static PublishInfo copyTopic(PublishInfo src) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(src);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			return (PublishInfo) in.readObject();
		} catch (Exception e) {
			return src;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Article)) return false;

		Article a = (Article) o;

		// Checks run as cid, userid, title, content, attachment count, ztid, then each attachment;
		// state and rate are not compared.
		if (topicBean.cid!=a.topicBean.cid) {
			System.out.println("1.................false");
			return false;
		}
		if (topicBean.userid != a.topicBean.userid) {
			System.out.println("1.................false");
			return false;
		}
		if (!topicBean.title.equals(a.topicBean.title)) {
			System.out.println("1.................false");
			return false;
		}
		if (!topicBean.content.equals(a.topicBean.content)) {
			System.out.println("1.................false");
			return false;
		}
		if (adjunctMap.size() != a.adjunctMap.size()) {
			System.out.println("1.................false");
			return false;
		}
		if (topicBean.ztid!=a.topicBean.ztid) {
			System.out.println("1.................false");
			return false;
		}
		// Looks up each attachment by its localurl in the other map; with the sizes already equal,
		// this matches the two url sets as long as each bean's localurl still equals its map key.
		for (TopicAttachmentBean b : adjunctMap.values()) {
			TopicAttachmentBean bean = a.adjunctMap.get(b.localurl);
			if (bean==null) {
				System.out.println("2.................false");
				return false;
			}
			if (!b.localurl.equals(bean.localurl)) {
				System.out.println("2.................false");
				return false;
			}
		}
		return true;
		
	}
	
	public void setArticleState(int state) {
		this.state = state;
		topicBean.status = state;
	}
	
}
