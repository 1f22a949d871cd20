package com.cm.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host (README: mvn -q test -Dtest=StartApp): Robolectric creates the
 * Application from the manifest, then the launcher's intent starts the app, first on an empty device
 * whose SIM gives a number (-Dsim=..., -Dsim= for none), then once more as a later start. Each screen
 * the app reaches is printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost(System.getProperty("sim", "13800138000"), true);
		System.out.println("== first start");
		host.launch(host.launcherIntent(), 5000);
		host.clickText("立即体验", 3000);
		System.out.println("== later start");
		host.launch(host.launcherIntent(), 5000);
	}
}
