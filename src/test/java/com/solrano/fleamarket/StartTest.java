/*
 * Checks start-up. The application starts CityInfoService and schedules a repeating alarm for
 * SolranoMessageReceiver. The splash screen, LodingActivity, waits one second before starting the
 * home screen and finishing.
 */
package com.solrano.fleamarket;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solrano.fleamarket.service.CityInfoService;
import com.solrano.message.receiver.SolranoMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

	@Test
	public void applicationStartsItsServicesAndSplashOpensHomeAfterASecond() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(CityInfoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getScheduledAlarms().get(0);
		// The alarm repeats every 120000 ms, two minutes.
		assertEquals(120000, alarm.getIntervalMs());
		assertEquals(SolranoMessageReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		LodingActivity splash = Robolectric.buildActivity(LodingActivity.class).setup().get();
		// Nothing is started before the second has passed on the paused clock.
		assertNull(shadowOf(app).getNextStartedActivity());
		advance(1000);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(IndexAct.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		IndexAct home = Robolectric.buildActivity(IndexAct.class, next).setup().get();
		// The home screen shows the city name, 深圳.
		assertEquals("深圳", ((TextView) home.findViewById(R.id.new_market_ico_name)).getText().toString());
	}
}
