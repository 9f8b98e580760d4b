/*
 * Lists the stories named in m/title.txt and opens BookActivity on a tap. The list position is
 * kept across launches in SharedPreferences. init parses the title file, fills the static titles
 * array that BookActivity reads when swiping, binds the adapter and restores the saved position.
 * The position is updated by taps and by the result BookActivity returns. It is saved when the
 * user confirms exit on the back key and again in onDestroy.
 */
package com.zenveno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 童话列表Activity
 * 
 */
public class GeLingTongHuaActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * 返回参数
	 */
	public static final int RETCODE = 1;

	/**
	 * 偏好设置存储文件名
	 */
	private static final String PREF = "GeLingTongHua";

	ListView titleListView;
	ArrayList<HashMap<String, Object>> listItems;
	SimpleAdapter listItemAdapter;
	/**
	 * Zero-based list position, shared by taps, the returned result, saving and loading.
	 */
	int index;
	/**
	 * Static so BookActivity can read titles by position; it stays null until init has run.
	 */
	public static String[] titles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		titleListView = findViewById(R.id.titleListView);
		titleListView.setOnItemClickListener(this);
		try {
			init();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void init() throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				getResources().getAssets().open("m/title.txt"), "gbk"));
		// Only the first line is read. Entries are separated by ';', each holding a
		// three-character number, one skipped character, then the title. An empty file makes
		// readLine return null, and an entry shorter than four characters makes substring throw.
		// Neither of these is an IOException.
		String[] files = br.readLine().split(";");
		titles = new String[files.length];
		listItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0, len = files.length; i < len; ++i) {
			HashMap<String, Object> h = new HashMap<String, Object>();
			h.put("ItemTitle", files[i].substring(4));
			h.put("ItemIndex", files[i].substring(0, 3));
			titles[i] = files[i].substring(4);
			listItems.add(h);
		}
		br.close();
		// Each row maps ItemTitle to titleView and ItemIndex to indexView.
		listItemAdapter = new SimpleAdapter(this, listItems,
				R.layout.list_item, new String[] { "ItemTitle", "ItemIndex" },
				new int[] { R.id.titleView, R.id.indexView });
		titleListView.setAdapter(listItemAdapter);
		// Loads the saved position before setSelection so the list opens where it was left, or at
		// the first item by default.
		loadPreferences();
		titleListView.setSelection(index);
	}

	/**
	 * 处理返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RETCODE) {
			// BookActivity returns its story number minus one, so after swiping the list scrolls
			// to the story last read. Falls back to 0 if the extra is missing.
			index = data.getIntExtra("index", 0);
			titleListView.setSelection(index);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		index = position;
		Intent intent = new Intent();
		intent.setClass(this, BookActivity.class);
		HashMap<String, Object> value = listItems.get(position);
		// The three-digit string is what BookActivity uses for the file name and title prefix.
		intent.putExtra("index", (String) value.get("ItemIndex"));
		intent.putExtra("name", (String) value.get("ItemTitle"));
		this.startActivityForResult(intent, RETCODE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and only a confirmed dialog saves and finishes; cancel just
			// dismisses.
			new AlertDialog.Builder(this).setCancelable(true)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							savePreferences();
							GeLingTongHuaActivity.this.finish();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setMessage("确定要退出吗?").create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Also saves here, so the position survives when the activity ends without the dialog.
		savePreferences();
		super.onDestroy();
	}

	void savePreferences() {
		SharedPreferences preferences = getSharedPreferences(PREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("index", index);
		editor.commit();
	}

	protected void loadPreferences() {
		SharedPreferences preferences = getSharedPreferences(PREF,
				Context.MODE_PRIVATE);
		index = preferences.getInt("index", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
