/*
 * Static helpers that cache the display width, place plain text on the system clipboard and open a
 * share chooser for text. screenWidth stays 0 until initSize has run, so callers that read it must
 * call initSize first.
 */
package com.my.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕、剪贴板和分享工具类
 * 
 * 
 */
public class Utils {

	/**
	 * 屏幕宽度(像素), initSize 之后有效
	 */
	public static int screenWidth;

	/**
	 * Reads the display's width in pixels into screenWidth.
	 */
	public static void initSize(Activity activity) {
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Puts the text on the system clipboard.
	 */
	public static void copy(Context ctx, String text) {
		ClipboardManager cm = (ClipboardManager) ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// A null label is passed, so the clip carries only the text.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Starts the system's share chooser for the text, titled and subjected with title.
	 */
	public static void share(Context ctx, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser makes the system list every share target rather than use a default, and
		// title serves as both its heading and the subject.
		ctx.startActivity(Intent.createChooser(intent, title));
	}
}
