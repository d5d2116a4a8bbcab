/*
 * Robolectric tests of three MConfig preferences: the stored package list, the vote prompt counter
 * and the AdMob id choice, each read back through the same context.
 */
package com.bramerel.effect.collection.utils;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MConfigTest {
	Context c = RuntimeEnvironment.getApplication();

	@Test
	public void storedPackagesAreJoinedAndRemovedOneByOne() {
		// Two adds accumulate rather than replace, and removing "p.b" keeps the rest in order.
		MConfig.addOlalaPackageStorage(c, Arrays.asList("p.a", "p.b"));
		MConfig.addOlalaPackageStorage(c, Arrays.asList("p.c"));
		MConfig.removeOlalaPackageStorage(c, "p.b");
		assertArrayEquals(new String[] { "p.a", "p.c" }, MConfig.getOlalaPackageStorage(c));
		MConfig.removeOlalaPackageStorage(c, "p.a");
		assertArrayEquals(new String[] { "p.c" }, MConfig.getOlalaPackageStorage(c));
	}

	@Test
	public void voteIsAskedEveryThirdTimeUntilDone() {
		boolean[] asked = new boolean[6];
		for (int i = 0; i < 6; i++)
			asked[i] = MConfig.checkDisplayVoteAppMode(c);
		// The prompt comes up on every third check (here the third and sixth) and never after
		// setVoteAppDone.
		assertArrayEquals(new boolean[] { false, false, true, false, false, true }, asked);
		MConfig.setVoteAppDone(c);
		for (int i = 0; i < 3; i++)
			assertFalse(MConfig.checkDisplayVoteAppMode(c));
	}

	@Test
	public void adMobIdIsTheStoredOneElseTheStoreOne() {
		assertEquals("admob-fullscreen-google-play", MConfig.getAdMobID(c));
		// appMode is static, so it is set back to PLAYSTORE before the stored id is checked. A
		// stored id wins over the store default.
		MConfig.appMode = MConfig.AppMode.SAMSUNGSTORE;
		assertEquals("admob-fullscreen-other-store", MConfig.getAdMobID(c));
		MConfig.appMode = MConfig.AppMode.PLAYSTORE;
		MConfig.setAdMobID(c, "stored");
		assertEquals("stored", MConfig.getAdMobID(c));
	}
}
