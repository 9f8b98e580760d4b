/*
 * Drives BookActivity through the list screen's helpers and checks the title format, the indented
 * text, the message shown when the story file is missing, wrapping swipes, copy, share, and the
 * result sent back on Back. Rows are zero-based, so tapping row 25 opens story 026.
 */
package com.zenveno;

import static com.zenveno.GeLingTongHuaActivityTest.open;
import static com.zenveno.GeLingTongHuaActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {

	/**
	 * The shown body gets four leading spaces, and four more follow its line break, unlike the raw
	 * asset read in FileUtilsTest.
	 */
	static final String STORY_026 = "    小红帽被狼骗了，猎人救出了她和外婆。\n    ";

	static String text(BookActivity book, int id) {
		return ((TextView) book.findViewById(id)).getText().toString();
	}

	/** Flings on the story text from fromX to toX, as a finger would. */
	static void fling(BookActivity book, float fromX, float toX) {
		View sv = book.findViewById(R.id.contentContainer);
		// Down, a midway move and up, 10 ms apart, with y fixed at 50, so only the horizontal
		// distance varies.
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void tappedRowShowsNumberTitleAndIndentedText() {
		BookActivity book = open(start(), 25);
		assertEquals("026:小红帽", text(book, R.id.bookTitle));
		assertEquals(STORY_026, text(book, R.id.contentView));
	}

	@Test
	public void missingStoryFileShowsLoadFailure() {
		// Index 203 lies past the last of the 202 stories, so no story file exists for it.
		Intent intent = new Intent().putExtra("index", "203").putExtra("name", "无");
		BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
		assertEquals("加载故事失败!", text(book, R.id.contentView));
	}

	@Test
	public void flingsLongerThanAQuarterScreenWrapBetweenStories() {
		BookActivity book = open(start(), 201);
		int quarter = book.getResources().getDisplayMetrics().widthPixels / 4;
		// Row 201 is the last story, 202. A move of exactly a quarter width is not enough, so the
		// title stays.
		fling(book, 300, 300 - quarter);
		assertEquals("202:十二使徒", text(book, R.id.bookTitle));
		// Ten pixels past a quarter to the left moves forward, wrapping from 202 to 001.
		fling(book, 300, 290 - quarter);
		assertEquals("001:青蛙王子", text(book, R.id.bookTitle));
		assertEquals("    公主答应青蛙的请求，青蛙变回了王子。\n    ", text(book, R.id.contentView));
		// Rightward moves of the same length step back, from 001 to 202 and then to 201.
		fling(book, 10, 20 + quarter);
		assertEquals("202:十二使徒", text(book, R.id.bookTitle));
		fling(book, 10, 20 + quarter);
		assertEquals("201:林中的圣约瑟", text(book, R.id.bookTitle));
	}

	@Test
	public void copyPutsTitleAndTextOnClipboard() {
		BookActivity book = open(start(), 25);
		book.findViewById(R.id.copyView).performClick();
		ClipboardManager cm = book.getSystemService(ClipboardManager.class);
		// The clip joins the title and the indented body with two colons.
		assertEquals("026:小红帽::" + STORY_026, cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareStartsChooserForPlainText() {
		BookActivity book = open(start(), 25);
		book.findViewById(R.id.shareView).performClick();
		// The chooser is titled with a fixed heading, not the story title, and wraps a send intent
		// with the same joined text.
		Intent chooser = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("格林童话", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("026:小红帽::" + STORY_026, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backKeyReportsZeroBasedRow() {
		BookActivity book = open(start(), 6);
		book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(book.isFinishing());
		assertEquals(GeLingTongHuaActivity.RETCODE, shadowOf(book).getResultCode());
		// The result holds the zero-based row, 6, not the story number 007.
		assertEquals(6, shadowOf(book).getResultIntent().getIntExtra("index", -1));
	}
}
