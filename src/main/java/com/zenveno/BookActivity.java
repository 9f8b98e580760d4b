/*
 * Shows one story read from the assets file m/<index>.txt, where index is the three-digit number
 * passed in the intent along with the story name. A horizontal fling longer than the threshold
 * moves to the next or previous story, wrapping between 1 and 202. The new title is taken from
 * GeLingTongHuaActivity.titles, which the list activity fills before this one starts. The return
 * button and the back key both hand the zero-based list position back to the list activity with
 * RETCODE. Copy and share send the title and the content joined by "::".
 */
package com.zenveno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.my.lib.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 童话阅读Activity
 * 
 */
public class BookActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnClickListener {

	/**
	 * 左右滑动阈值
	 */
	int distance = 200;

	private ImageView returnView;
	private ImageView copyView;
	private ImageView shareView;

	private TextView contentView;
	private TextView titleView;

	private String index;
	private ScrollView sv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.initSize(this);
		// screenWidth is read only after initSize(this) has run, and the swipe threshold becomes a
		// quarter of it, e.g. 1080 gives 270 pixels in place of the default 200.
		distance = Utils.screenWidth / 4;
		setContentView(R.layout.book);
		contentView = findViewById(R.id.contentView);
		titleView = findViewById(R.id.bookTitle);
		sv = findViewById(R.id.contentContainer);
		// The detector is assigned only near the end of onCreate, which works because touch events
		// are dispatched after onCreate returns. Returning the detector's result, which is false
		// for a down event since onDown returns false, leaves the ScrollView free to scroll.
		sv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
		Intent it = this.getIntent();
		// A zero-padded string such as "007", later parsed as an int for navigation and the
		// result.
		index = it.getStringExtra("index");
		titleView.setText(index + ":" + it.getStringExtra("name"));
		// A missing or unreadable file shows the failure text instead of ending the activity.
		try {
			String content = fileContent(index);
			contentView.setText(content);
		} catch (Exception e) {
			contentView.setText("加载故事失败!");
		}
		returnView = findViewById(R.id.returnView);
		returnView.setOnClickListener(this);
		copyView = findViewById(R.id.copyView);
		copyView.setOnClickListener(this);
		shareView = findViewById(R.id.shareView);
		shareView.setOnClickListener(this);
		detector = new GestureDetector(this);
		Toast.makeText(this, "左右滑动切换题目", Toast.LENGTH_SHORT).show();

	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		if (v == returnView) {
			Intent data = new Intent();
			// Converts the one-based story number back to a list position, e.g. "007" gives 6.
			// setResult must come before finish so that the list receives it.
			data.putExtra("index", Integer.parseInt(index) - 1);
			this.setResult(GeLingTongHuaActivity.RETCODE, data);
			this.finish();
		} else if (v == copyView) {
			Utils.copy(this, titleView.getText().toString() + "::"
					+ contentView.getText().toString());
			Toast.makeText(this, "复制成功!", Toast.LENGTH_SHORT).show();
		} else if (v == shareView) {
			Utils.share(this, this.getResources().getString(R.string.app_name),
					titleView.getText().toString() + "::"
							+ contentView.getText().toString());
		}
	}

	/**
	 * Indents every line with four spaces: one indent is written first and each newline is
	 * followed by the next one, so lines "a","b" become "    a\n    b\n    ".
	 */
	private String fileContent(String fileIndex) throws Exception {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				getResources().getAssets().open("m/" + fileIndex + ".txt"), "gbk"));
		StringBuffer sb = new StringBuffer();
		sb.append("    ");
		String str = null;
		while ((str = br.readLine()) != null) {
			sb.append(str);
			sb.append("\n    ");
		}
		br.close();
		return sb.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 读取下一个文件
	 */
	private void next() {
		int nowIndex = Integer.parseInt(index);
		// Wraps from 202 back to 1, so titles must hold at least 202 entries.
		if (nowIndex >= 202) {
			nowIndex = 1;
		} else {
			nowIndex++;
		}
		// genIndex rewrites the index field first, so the title and the file lookup below both use
		// the new number. titles is zero-based, hence nowIndex - 1.
		genIndex(nowIndex);
		titleView.setText(index + ":"
				+ GeLingTongHuaActivity.titles[nowIndex - 1]);
		try {
			String content = fileContent(index);
			contentView.setText(content);
		} catch (Exception e) {
			contentView.setText("加载故事失败!");
		}
		// Scrolls back to the top so the new story starts at its beginning.
		sv.scrollTo(0, 0);
	}

	/**
	 * 读取上一个文件
	 */
	private void previous() {
		int nowIndex = Integer.parseInt(index);
		// Mirrors next(): going back from 1 wraps to 202.
		if (nowIndex <= 1) {
			nowIndex = 202;
		} else {
			nowIndex--;
		}
		genIndex(nowIndex);
		titleView.setText(index + ":"
				+ GeLingTongHuaActivity.titles[nowIndex - 1]);
		try {
			String content = fileContent(index);
			contentView.setText(content);
		} catch (Exception e) {
			contentView.setText("加载故事失败!");
		}
		sv.scrollTo(0, 0);
	}

	/**
	 * Zero-pads to three digits to match the asset file names and list indices: 7 gives "007", 42
	 * gives "042", 150 stays "150".
	 */
	private void genIndex(int curIndex) {
		if (curIndex < 10) {
			index = "00" + curIndex;
		} else if (curIndex < 100) {
			index = "0" + curIndex;
		} else {
			index = String.valueOf(curIndex);
		}
	}

	private GestureDetector detector;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// e1 is the down event and e2 the current one. A finger moving left by more than distance
		// advances, and moving right goes back. Vertical movement and velocity are not checked.
		if ((e1.getX() - e2.getX()) > distance) {
			next();
		} else if ((e2.getX() - e1.getX()) > distance) {
			previous();
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			// Sends the same result as the return button, so the list shows the story last read.
			data.putExtra("index", Integer.parseInt(index) - 1);
			this.setResult(GeLingTongHuaActivity.RETCODE, data);
			this.finish();
		}
		return false;
	}

}
