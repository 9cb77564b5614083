/*
 * Checks that the package's launch intent from the package manager targets Choice. It then builds
 * Choice from that intent, clicks letsstart, and checks that the next started activity is Option.
 */
package com.syterel.makeold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChoiceTest {

	@Test
	public void launcherStartsChoiceAndLetsStartOpensOption() {
		// This is null if the manifest declares no launcher activity, and the next line would then
		// throw.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.syterel.makeold");
		assertEquals(Choice.class.getName(), launch.getComponent().getClassName());

		Choice choice = Robolectric.buildActivity(Choice.class, launch).setup().get();
		choice.findViewById(R.id.letsstart).performClick();

		Intent next = shadowOf(choice).getNextStartedActivity();
		assertEquals(Option.class.getName(), next.getComponent().getClassName());
	}
}
