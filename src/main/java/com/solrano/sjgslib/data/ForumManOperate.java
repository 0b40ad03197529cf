/*
 * Wraps forum management requests. Each public method builds a query string that starts with
 * forumid, sends it through HttpUtil.get with the sign key, and maps the JSON reply onto a page
 * bean with Gson. Nine methods share the manage endpoint and differ only by the fixed opflag they
 * send (1 to 9) and their own extra parameters. The manager list, the bursary list and bursary
 * management use their own endpoints. Every method returns a non-null bean: a positive mErrorType
 * is copied into it, and a null or failed parse falls back to errortype 101 with a fixed message.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.ForumbursaryPageBean;
import com.solrano.sjgslib.pagebean.ManListPageBean;

public class ForumManOperate {

    /**
     * Passed unchanged to every HttpUtil.get call; the class keeps no other instance state.
     */
    private Context context;

    public ForumManOperate(Context _context) {
        this.context = _context;
    }

    /**
     * Form-encodes a value as UTF-8 so free text cannot break the query: spaces become '+', and
     * '&' and '=' become %26 and %3D. For example, "a b&c" becomes "a+b%26c". A null argument is
     * sent as the literal text "null" because of String.valueOf.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Fetches the managers of one forum; forumid is an int, so the query needs no escaping, e.g.
     * forumid 12 sends "forumid=12".
     */
    public ManListPageBean GetManlist(int forumid) {
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid);
        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manlist.aspx", params.toString(), "YOUR_SIGN_KEY");

        // A positive mErrorType is treated as a failed request, so the stream is never read and
        // HttpUtil's code and message are returned inside a fresh bean.
        if (http.mErrorType > 0) {
            ManListPageBean bean = new ManListPageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        ManListPageBean bean = null;
        // Any Gson exception is swallowed and leaves bean null, so malformed JSON and an empty
        // reply both end in the fallback below.
        try {
            bean = new Gson().fromJson(strJson,
                    ManListPageBean.class);
        } catch (Exception e) {

        }
        // The fallback guarantees a non-null return; callers detect this case by errortype 101
        // rather than by a null check.
        if (bean == null) {
            bean = new ManListPageBean();
            bean.errortype = 101;
            bean.msg = "获取数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 1. The logo path is form-encoded because it may contain '/' or spaces; forumid 12
     * with "a/b c.png" sends "forumid=12&opflag=1&logopath=a%2Fb+c.png".
     */
    public BasePageBean SetForumLogo(int forumid, String logopath) {
        // Starts as null so the same variable can take the Gson result and then be tested for the
        // fallback.
        BasePageBean bean = null;

        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(1)
                .append("&logopath=" + encode(logopath));
        // The request carries the sign key like every manage call; only the query string differs
        // between operations.
        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 2. Only title and content go through encode; the integer fields are appended by
     * string concatenation. For example, forumid 3, topicid 0, title "Hi there", content "x",
     * istop 0, ppid 0 and noteflat 1 send
     * "forumid=3&opflag=2&noteflat=1&topicid=0&title=Hi+there&content=x&istop=0&ppid=0".
     */
    public BasePageBean WriteNote(int topicid, int forumid, String title, String content, int istop, int ppid, int noteflat) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(2)
                .append("&noteflat=" + noteflat)
                .append("&topicid=" + topicid);
        params.append("&title=" + encode(title))
                .append("&content=" + encode(content))
                .append("&istop=" + istop)
                .append("&ppid=" + ppid);

        // Same endpoint as SetForumLogo; the opflag value in the query selects which operation the
        // server runs.
        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 3. It sends mtype, optype and objuserid, all integers, so nothing needs encoding.
     */
    public BasePageBean RelieveBlack(int mtype, int forumid, int optype, int objuserid) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        // Key order is forumid, opflag, mtype, optype, objuserid, so mtype 1, forumid 4, optype 2
        // and objuserid 50 give "forumid=4&opflag=3&mtype=1&optype=2&objuserid=50".
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(3)
                .append("&mtype=" + mtype);
        params.append("&optype=" + optype)
                .append("&objuserid=" + objuserid);
        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 4. begindate and enddate are concatenated as given, without encode, so callers must
     * pass text with no '&', '=' or spaces; a null date is sent as the text "null".
     */
    public BasePageBean GroupDelete(int forumid, int optype, int objuserid, int deltype, String begindate, String enddate) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(4);
        params.append("&optype=" + optype)
                .append("&objuserid=" + objuserid);
        params.append("&deltype=" + deltype)
                .append("&begindate=" + begindate)
                .append("&enddate=" + enddate);

        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 5. It sends only forumid and topicid, the same two values as RecycleReply and
     * DeleteTopic.
     */
    public BasePageBean RestoreTopic(int forumid, int topicid) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(5);
        params.append("&topicid=" + topicid);

        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 6. Its parameters match RestoreTopic and DeleteTopic exactly, so the opflag alone
     * decides which of the three actions the server takes on the topic.
     */
    public BasePageBean RecycleReply(int forumid, int topicid) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(6);
        params.append("&topicid=" + topicid);

        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 7. It adds optype, daytype and objuserid after the common prefix, e.g. forumid 2,
     * optype 1, daytype 3 and objuserid 8 give
     * "forumid=2&opflag=7&optype=1&daytype=3&objuserid=8".
     */
    public BasePageBean DeleteRly(int forumid, int optype, int daytype, int objuserid) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(7);
        params.append("&optype=" + optype)
                .append("&daytype=" + daytype)
                .append("&objuserid=" + objuserid);

        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 8. It sends the integer settings pureface and repeat unchanged, in that order.
     */
    public BasePageBean ConfigRly(int forumid, int pureface, int repeat) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(8);
        params.append("&pureface=" + pureface)
                .append("&repeat=" + repeat);

        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Opflag 9. The query is identical to RestoreTopic's apart from the opflag value.
     */
    public BasePageBean DeleteTopic(int forumid, int topicid) {
        BasePageBean bean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&opflag=").append(9);
        params.append("&topicid=" + topicid);

        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/manage.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            bean = new BasePageBean();
            bean.msg = http.mErrorMsg;
            bean.errortype = http.mErrorType;
            return bean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            bean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        if (bean == null) {
            bean = new BasePageBean();
            bean.errortype = 101;
            bean.msg = "提交数据失败！";
        }
        return bean;
    }

    /**
     * Fetches a page of the bursary list from its own endpoint. The argument p is sent under the
     * key "page", so pagetype 1, p 2, pagesize 20 and forumid 7 give
     * "forumid=7&page=2&pagesize=20&pagetype=1".
     */
    public ForumbursaryPageBean getForumbursary(int pagetype, int p, int pagesize, int forumid) {
        ForumbursaryPageBean pageBean = null;
        StringBuilder params = new StringBuilder();
        params.append("forumid=").append(forumid)
                .append("&page=").append(p)
                .append("&pagesize=").append(pagesize)
                .append("&pagetype=").append(pagetype);
        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/Forumbursary.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            pageBean = new ForumbursaryPageBean();
            pageBean.msg = http.mErrorMsg;
            pageBean.errortype = http.mErrorType;
            return pageBean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            pageBean = new Gson().fromJson(strJson, ForumbursaryPageBean.class);
        } catch (Exception e) {
        }
        // The parse fallback here uses the same message text as the manage methods, not the one
        // GetManlist uses.
        if (pageBean == null) {
            pageBean = new ForumbursaryPageBean();
            pageBean.errortype = 101;
            pageBean.msg = "提交数据失败！";
        }
        return pageBean;
    }

    /**
     * Uses capitalised keys and takes Opflag from the caller instead of fixing it. The signature
     * order (forumid, optype, Opflag, Objuserid) differs from the query order, so managebursary(7,
     * 2, 1, 99) sends "Forumid=7&Opflag=1&Optype=2&Objuserid=99". Swapping optype and Opflag at a
     * call site sends wrong values without any error.
     */
    public BasePageBean managebursary(int forumid, int optype, int Opflag, int Objuserid) {
        BasePageBean pageBean = null;
        StringBuilder params = new StringBuilder();
        params.append("Forumid=").append(forumid)
                .append("&Opflag=").append(Opflag)
                .append("&Optype=").append(optype)
                .append("&Objuserid=").append(Objuserid);
        HttpUtil http = HttpUtil.get(this.context, "http://client.service.example/man/managebursary.aspx", params.toString(), "YOUR_SIGN_KEY");

        if (http.mErrorType > 0) {
            pageBean = new BasePageBean();
            pageBean.msg = http.mErrorMsg;
            pageBean.errortype = http.mErrorType;
            return pageBean;
        }

        String strJson = StreamUtil.getStreamString(http.mInStream);
        try {
            pageBean = new Gson().fromJson(strJson, BasePageBean.class);
        } catch (Exception e) {
        }
        // As in the other methods, a null or failed parse yields errortype 101 here rather than
        // null, so callers can treat every return value as a bean.
        if (pageBean == null) {
            pageBean = new BasePageBean();
            pageBean.errortype = 101;
            pageBean.msg = "提交数据失败！";
        }
        return pageBean;
    }
}
