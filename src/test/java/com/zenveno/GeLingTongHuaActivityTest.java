/*
 * Tests the title list screen and provides start and open, which BookActivityTest reuses: open
 * taps a row, takes the intent the list started for a result and builds a BookActivity from it.
 * The tests cover the list content, scrolling back when a story returns, the exit dialog, and
 * reopening at the saved top row.
 */
package com.zenveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GeLingTongHuaActivityTest {

	static GeLingTongHuaActivity start() {
		return Robolectric.buildActivity(GeLingTongHuaActivity.class).setup().get();
	}

	static ListView list(GeLingTongHuaActivity activity) {
		return activity.findViewById(R.id.titleListView);
	}

	/** The row at the top of the list once it is laid out. */
	static int topRow(GeLingTongHuaActivity activity) {
		// Runs queued layout and scroll work, since without it the first visible position would
		// not yet reflect a scroll.
		ShadowLooper.idleMainLooper();
		return list(activity).getFirstVisiblePosition();
	}

	/** Taps a row and starts the BookActivity that the list asked for. */
	static BookActivity open(GeLingTongHuaActivity activity, int position) {
		ListView list = list(activity);
		// performItemClick needs a row view, so one comes from the adapter, and the row id is
		// passed as the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(BookActivity.class, intent).setup().get();
	}

	@Test
	public void listShowsEveryTitleWithItsNumber() {
		ListView list = list(start());
		assertEquals(202, list.getAdapter().getCount());
		View last = list.getAdapter().getView(201, null, list);
		assertEquals("202", ((TextView) last.findViewById(R.id.indexView)).getText().toString());
		assertEquals("十二使徒", ((TextView) last.findViewById(R.id.titleView)).getText().toString());
	}

	@Test
	public void backFromStoryScrollsListToItsRow() {
		GeLingTongHuaActivity activity = start();
		BookActivity book = open(activity, 6);
		book.findViewById(R.id.returnView).performClick();
		assertTrue(book.isFinishing());
		// Robolectric does not pass a finished activity's result back by itself, so it is handed
		// to the list here.
		shadowOf(activity).receiveResult(book.getIntent(), shadowOf(book).getResultCode(),
				shadowOf(book).getResultIntent());
		assertEquals(6, topRow(activity));
	}

	@Test
	public void exitDialogCancelKeepsListAndConfirmSavesPosition() {
		GeLingTongHuaActivity activity = start();
		// The tapped row, 41, is the position that the confirm step later saves.
		open(activity, 41);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		// A fresh instance that opens at row 41 shows that the position outlives the activity.
		assertEquals(41, topRow(start()));
	}

	@Test
	public void startOpensAtRowSavedWhenListClosed() {
		ActivityController<GeLingTongHuaActivity> first = Robolectric
				.buildActivity(GeLingTongHuaActivity.class).setup();
		assertEquals(0, topRow(first.get()));
		open(first.get(), 41);
		// Ending the lifecycle with pause, stop and destroy, with no dialog shown, is enough to
		// save row 41 for the next start.
		first.pause().stop().destroy();
		assertEquals(41, topRow(start()));
	}
}
