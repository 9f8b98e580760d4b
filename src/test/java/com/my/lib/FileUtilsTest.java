/*
 * Checks, with the Robolectric application context, that FileUtils reads one asset as a single
 * string that keeps its trailing newline, and another as a list of lines.
 */
package com.my.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void readsGbkAssetAsTextAndAsLines() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals("小红帽被狼骗了，猎人救出了她和外婆。\n",
				FileUtils.loadFileContent("m/026.txt", ctx));
		// title.txt is expected as one line that holds every entry, with entries separated by
		// semicolons.
		List<String> lines = FileUtils.loadFileContentForList("m/title.txt", ctx);
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).startsWith("001 青蛙王子;002 "));
	}
}
