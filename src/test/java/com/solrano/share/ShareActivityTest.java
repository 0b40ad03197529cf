/*
 * Checks the share panel that ShareLauncher opens for a ShareInfo. open() fills a ShareInfo of the
 * given type, has the launcher start the panel, takes the started intent from the shadow
 * application and builds ShareActivity from it through create, start and resume. Each external
 * target is tapped and its outcome read from the latest toast. For a target answered by intent,
 * the intent the tap started is delivered back to the panel; the other targets are given time with
 * settle(100). The in-app target is checked through the intent it starts, and the /sharestat.aspx
 * requests recorded by StandInServer show one count per share.
 */
package com.solrano.share;

import android.app.Application;
import android.content.Intent;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.WebViewAct;
import com.solrano.share.bean.ShareInfo;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share panel: each target hands the share to its client (stand-ins), and each share is counted by the server. */
public class ShareActivityTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<ShareActivity> open(int type) {
		ShareInfo info = new ShareInfo();
		info.type = type;
		info.title = "九成新山地车";
		info.content = "转让一辆山地车";
		info.url = "http://share.example/bbs_detail.aspx?topicId=1001&vs=2";
		ShareLauncher.getInstance(app).startShareActivity(info);
		// getNextStartedActivity removes the intent it returns, so each call here and in the
		// helpers sees the activity started after the one read before.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(ShareActivity.class, open).setup();
	}

	/** Taps a target whose client answers through an intent back to the panel, and delivers that answer. */
	private String shareAnsweredByIntent(ActivityController<ShareActivity> panel, int button) {
		panel.get().findViewById(button).performClick();
		panel.newIntent(shadowOf(app).getNextStartedActivity());
		return ShadowToast.getTextOfLatestToast();
	}

	private String shareAnsweredByListener(ActivityController<ShareActivity> panel, int button) {
		panel.get().findViewById(button).performClick();
		settle(100);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void eachTargetStartsItsClientAndTheServerCountsTheShare() {
		// the panel the callers open has no in-app share
		assertNull(open(0).get().findViewById(ShareIdRes.solrano_but));

		ActivityController<ShareActivity> panel = open(2);
		assertEquals("Error Message: 未安装微博客户端", shareAnsweredByIntent(panel, ShareIdRes.sina_weibo_but));
		assertEquals("ERR_NO", shareAnsweredByIntent(panel, ShareIdRes.weixin_friend_but));
		// Both weixin targets expect the same text, so the toasts are cleared first; otherwise the
		// friend share's leftover toast would pass the next check even if the circle share showed
		// none.
		ShadowToast.reset();
		assertEquals("ERR_NO", shareAnsweredByIntent(panel, ShareIdRes.weixin_friend_circle_but));
		assertEquals("分享到QQ失败", shareAnsweredByListener(panel, ShareIdRes.qq_friend_but));
		assertEquals("分享到QQ空间失败", shareAnsweredByListener(panel, ShareIdRes.qzone_share_but));

		panel.get().findViewById(ShareIdRes.solrano_but).performClick();
		Intent inApp = shadowOf(app).getNextStartedActivity();
		assertEquals("com.solrano.pmsg.webviewopen.com.solrano.fleamarket", inApp.getAction());
		assertEquals(WebViewAct.class.getName(), app.getPackageManager().resolveActivity(inApp, 0).activityInfo.name);
		assertEquals("http://share.example/bbs_detail.aspx?topicId=1001&vs=2", inApp.getStringExtra("url"));

		// Five external targets plus the in-app one make six requests, each carrying the shared
		// title.
		assertTrue(waitFor(() -> StandInServer.get().requests("/sharestat.aspx").size() == 6));
		List<String> stats = new ArrayList<>();
		for (StandInServer.Request r : StandInServer.get().requests("/sharestat.aspx")) {
			assertEquals("九成新山地车", r.get("title"));
			stats.add(r.get("statid"));
		}
		// The ids are strings and sort character by character, which orders these single digits
		// correctly; an id of 10 would sort before 2.
		stats.sort(null);
		assertEquals(List.of("1", "2", "3", "4", "5", "6"), stats);

		panel.get().findViewById(ShareIdRes.solrano_share_btn_cancel_id).performClick();
		assertTrue(panel.get().isFinishing());
	}
}
