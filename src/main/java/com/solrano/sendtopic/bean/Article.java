/*
 * Holds one topic being posted: a TopicDraftBean with the text and ids, a send state, and
 * attachments kept both in a map keyed by local path and in a list in insertion order. add and
 * clearAdjunct keep the map and the list in step. clone rebuilds an Article through the
 * four-argument constructor and carries over only the draft text, classid and attachment local
 * paths. equals uses the same fields plus the set of attachment paths. setArticleState copies the
 * state into topicBean.status so a saved draft keeps it.
 */
package com.solrano.sendtopic.bean;

import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicDraftBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Article implements Serializable, Cloneable {
    private static final long serialVersionUID = 7247714666080613254L;
    
    public int rate = 0;
    public int state = 0;
    public String uploadContent = "";
    public TopicDraftBean topicBean = new TopicDraftBean();
    /**
     * Keyed by TopicAttachmentBean.localurl, so a second attachment with the same local path
     * replaces the first here while adjunctList keeps both.
     */
    public Map<String, TopicAttachmentBean> adjunctMap = new HashMap<String, TopicAttachmentBean>();
    
    public List<TopicAttachmentBean> adjunctList = new ArrayList<TopicAttachmentBean>();
    public List<TopicAttachmentBean> neturlList = new ArrayList<TopicAttachmentBean>();
    
    public Article(){
    	
    }
    /**
     * Fills category, user and forum fields of the draft, sets classid to 0 and starts the article
     * in the waiting-to-send state.
     */
    public Article(int userid, int sid, String sname,int catid){
        topicBean.cid= catid;
        topicBean.classid = 0;
        topicBean.userid = userid;
        topicBean.forumid = sid;
        topicBean.forumname = sname;
        state = STATE_SEND_WAIT;
    }

    /**
     * Send-state codes held in state and, through setArticleState, in topicBean.status;
     * ArticleStore.cleanupTable deletes drafts whose status is STATE_SEND_OVER.
     */
    public static final int STATE_SEND_WAIT = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_SEND_OVER = 2;
    public static final int STATE_SEND_FAIL = 3;
    public static final int STATE_SEND_FAIL_NETWORK = 4;
    public static final int STATE_SEND_FAIL_STOP = 5;
    public static final int STATE_READY_TO_SEND = 7;

    public void add(TopicAttachmentBean adj) {
        adjunctMap.put(adj.localurl, adj);
        adjunctList.add(adj);
    }
    
    public void clearAdjunct(){
    	adjunctMap.clear();
    	adjunctList.clear();
    }

    /**
     * The copy gets new attachment beans carrying only localurl, placed in its map alone, so its
     * adjunctList is empty and its state is back to STATE_SEND_WAIT.
     */
    public Object clone() {
        Article o = new Article(topicBean.userid, topicBean.forumid, topicBean.forumname,topicBean.cid);
        o.topicBean.classid = topicBean.classid;
        o.topicBean.title = topicBean.title;
        o.topicBean.content = topicBean.content;
        TopicAttachmentBean temp;
        TopicAttachmentBean new_temp;
        for (Iterator<TopicAttachmentBean> iter = adjunctMap.values().iterator(); iter
                .hasNext();) {
            temp = iter.next();
            new_temp = new TopicAttachmentBean();
            new_temp.localurl = temp.localurl;
            o.adjunctMap.put(new_temp.localurl, new_temp);
        }
        return o;
    }
    /**
     * title and content of this article must be non-null, since equals is called on them;
     * attachments count as equal when their localurl keys match.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Article))
            return false;
        Article article = (Article) o;
        if (topicBean.cid != article.topicBean.cid || topicBean.classid != article.topicBean.classid 
        		|| topicBean.userid != article.topicBean.userid
                || !topicBean.title.equals(article.topicBean.title)
                || !topicBean.content.equals(article.topicBean.content)
                || adjunctMap.size() != article.adjunctMap.size()) {
            System.out.println("1.................false");
            return false;
        } else {
            // Sizes are already equal here, so finding every local path of this map in the other
            // means both hold the same key set; for {a,b} against {a,c}, b is missing and the
            // result is false.
            for (Iterator<TopicAttachmentBean> iter = adjunctMap.values()
                    .iterator(); iter.hasNext();) {
                TopicAttachmentBean temp = iter.next();
                TopicAttachmentBean compare_temp = article.adjunctMap
                        .get(temp.localurl);
                if (compare_temp == null
                        || !temp.localurl
                                .equals(compare_temp.localurl)) {
                	System.out.println("2.................false");
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Writes both fields so the in-memory state and the persisted draft status cannot drift apart.
     */
    public void setArticleState(int _state) {
        this.state = _state;
        topicBean.status = _state;
    }
}
