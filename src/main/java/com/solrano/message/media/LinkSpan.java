/*
 * A clickable text span that routes a tapped link. The constructor parses the link's query
 * parameters and, if MessageConstants.cachePath is unset, fills it with this app's package name.
 * onClick then chooses a destination from that shared value and the "head" parameter. Some
 * combinations of host package and link pattern launch an app screen through an intent action with
 * an id parsed from the link. Every other case goes through CommonUtils.openUrl with the link
 * rewritten by toTouchUrl.
 */
package com.solrano.message.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.StringUtil;
import com.solrano.common.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.lexunframeservice.control.IntentActions;
import com.solrano.message.message.MessageConstants;

import java.util.Map;

public class LinkSpan extends ClickableSpan {
    private Context context = null;
    private String url;
    Map<String, String> params;

    /**
     * The map built here is consulted on every click. The link itself is kept unchanged for the
     * openUrl fallbacks.
     */
    public LinkSpan(Context ct, String lk) {
        context = ct;
        url = lk;
        params = StringUtil.parseUrlParams(lk);
        // This writes a process-wide static, so the first LinkSpan created sets it for every later
        // span and every caller of MessageConstants.
        if (MessageConstants.cachePath == null) {
            try {
                MessageConstants.cachePath = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            }
            catch (PackageManager.NameNotFoundException e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * Rewrites every "writerlyRef.aspx" to "touch/writerlyRef.aspx" unless the URL already has the
     * touch form. For example, "…/writerlyRef.aspx?id=1" becomes "…/touch/writerlyRef.aspx?id=1".
     * The argument must be non-null.
     */
    public static String toTouchUrl(String touchurl) {
        if (touchurl.contains("writerlyRef.aspx") && !touchurl.contains("touch/writerlyRef.aspx")) {
            touchurl = touchurl.replace("writerlyRef.aspx", "touch/writerlyRef.aspx");
        }
        return touchurl;
    }

    /**
     * Nothing happens when the parameters or the context are null. An empty head shows a toast and
     * stops.
     */
    @Override
    public void onClick(View widget) {
        if (params == null) {
            return;
        }
        if (context == null) {
            return;
        }
        String head = params.get("head");
        if (TextUtils.isEmpty(head)) {
            ToastUtil.show(context, "链接错误！");
            return;
        }
        // If cachePath is still null because the package lookup failed, every link goes to
        // openUrl.
        if (MessageConstants.cachePath == null) {
            CommonUtils.openUrl(context, toTouchUrl(url));
        }
        else if (MessageConstants.clientPackage.equalsIgnoreCase(MessageConstants.cachePath)) {
            // When the shared client package matches this package name, the link opens through an
            // action whose suffix is the client package, with an empty title.
            Intent intent = new Intent("com.solrano.pmsg.webviewopen." + MessageConstants.clientPackage);
            intent.putExtra("url", toTouchUrl(url));
            intent.putExtra("title", "");
            context.startActivity(intent);
        }
        else {// 打开不同链接的特定客户端界面
            // The patterns are tested in order and the first match wins, so a head containing more
            // than one pattern takes the earlier branch.
            if (head.contains("solrano.com/detail") || head.contains("solrano.com/touch/detail")) {
                /**
                 * 大首页->大首页 打开帖子评论页
                 */
                if (MessageConstants.cachePath.contains("com.solrano.sqlt") || MessageConstants.cachePath.contains("com.solrano.clientlexun")) {
                    try {
                        // A missing or non-numeric id makes parseInt throw. The catch below only
                        // logs it, so the click then opens nothing.
                        int topicID = Integer.parseInt(params.get("id"));
                        Intent intent = new Intent(IntentActions.topicDetail + MessageConstants.cachePath);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("topicid", topicID);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                else {
                    CommonUtils.openUrl(context, toTouchUrl(url));
                }
            }
            else if (head.contains("solrano.com/list") || head.contains("solrano.com/touch/list")) {
                /**
                 * 大首页->大首页 打开帖子列表页
                 */
                if (MessageConstants.cachePath.contains("com.solrano.sqlt") || MessageConstants.cachePath.contains("com.solrano.clientlexun")) {
                    try {
                        // This launch does not add FLAG_ACTIVITY_NEW_TASK, unlike the detail and
                        // zone branches.
                        int forumID = Integer.parseInt(params.get("bid"));
                        Intent intent = new Intent(IntentActions.forumList + MessageConstants.cachePath);
                        intent.putExtra("forumid", forumID);
                        intent.putExtra("ismessage", true);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                else {
                    CommonUtils.openUrl(context, toTouchUrl(url));
                }
            }
            else if (head.contains("zone.solrano.com/zone/index")) {
                /**
                 * 空间->空间 打开自己空间
                 */
                try {
                    // This branch has no package check and no fallback. It always targets the
                    // current user from AppConfig.userId rather than an id from the link.
                    Intent intent = new Intent(IntentActions.userZone + MessageConstants.cachePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userid", AppConfig.userId);
                    context.startActivity(intent);

                }
                catch (Exception e) {
                    DebugLog.logException(e);
                }
            }
            else if (head.contains("zone.solrano.com/zone/showmyzone")) {
                /**
                 * 1.好友空间->好友空间 打开指定用户的好友空间 2.空间->空间 打开指定用户空间
                 */
                if (MessageConstants.cachePath.contains("com.solrano.sqlt") || MessageConstants.cachePath.contains("com.solrano.clientlexun")) {
                    try {
                        int userID = Integer.parseInt(params.get("friuserid"));
                        Intent intent = new Intent(IntentActions.userZone + MessageConstants.cachePath);
                        intent.putExtra("userid", userID);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                else {
                    CommonUtils.openUrl(context, toTouchUrl(url));
                }
            }
            else if (head.contains("clubl.solrano.com/zonediy/index")) {
                /**
                 * 1.用户积分记录列表里:积分->好友空间 "查看好友空间" 2.空间->好友空间
                 */
                if (MessageConstants.cachePath.contains("com.solrano.sqlt")) {
                    // Only the com.solrano.sqlt package opens this natively. Every other package,
                    // including clientlexun, falls back to the web link.
                    try {
                        int userID = Integer.parseInt(params.get("uid"));
                        Intent intent = new Intent(IntentActions.userZone + MessageConstants.cachePath);
                        intent.putExtra("userid", userID);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                else {
                    CommonUtils.openUrl(context, toTouchUrl(url));
                }
            }
            else if (head.contains("bbs_listbymodel")) {
                /**
                 * 打开论坛列表页
                 */
                if (MessageConstants.cachePath.contains("com.solrano.sjgs") || MessageConstants.cachePath.contains("com.solrano.clientlexun")) {
                    try {
                        int forumID = Integer.parseInt(params.get("forumid"));
                        // This action string is fixed to the sjgs package instead of being built
                        // from cachePath, as the bbs_detail and usershow branches below also are.
                        Intent intent = new Intent("com.solrano.sjgs.homeact");
                        intent.putExtra("forumid", forumID);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                else {
                    CommonUtils.openUrl(context, toTouchUrl(url));
                }
            }
            else if (head.contains("bbs_detail")) {
                /**
                 * 打开论坛详情页
                 */
                if (MessageConstants.cachePath.contains("com.solrano.sjgs") || MessageConstants.cachePath.contains("com.solrano.clientlexun")) {
                    try {
                        int topicID = Integer.parseInt(params.get("topicid"));
                        Intent intent = new Intent("com.solrano.pmsg.topicdetail.com.solrano.sjgs");
                        intent.putExtra("topicid", topicID);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                else {
                    CommonUtils.openUrl(context, toTouchUrl(url));
                }
            }
            else if (head.contains("extra/usershow")) {
                /**
                 * 打开个人信息页
                 */
                if (MessageConstants.cachePath.contains("com.solrano.sjgs") || MessageConstants.cachePath.contains("com.solrano.clientlexun")) {
                    try {
                        int userID = Integer.parseInt(params.get("userid"));
                        Intent intent = new Intent("com.solrano.pmsg.taself.com.solrano.sjgs");
                        intent.putExtra("userid", userID);
                        intent.putExtra("nick", "");
                        intent.putExtra("avatar", "");
                        intent.putExtra("ismyself", false);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                else {
                    CommonUtils.openUrl(context, toTouchUrl(url));
                }
            }
            else {
                // Any head matching none of the patterns is opened as a web link.
                CommonUtils.openUrl(context, toTouchUrl(url));
            }
        }
    }

}
