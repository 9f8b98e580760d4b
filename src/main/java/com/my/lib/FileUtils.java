/*
 * Reads a text file from the app's assets as GBK and returns it either as one string, with a
 * newline re-added after every line, or as a list of lines without terminators. Each method opens
 * and closes its own reader, and any IOException from opening or reading is passed to the caller.
 */
package com.my.lib;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件相关工具类
 * 
 * 
 */
public class FileUtils {

	public static String loadFileContent(String filePath, Context ctx)
			throws IOException {
		StringBuffer sb = new StringBuffer();
		InputStream is = ctx.getAssets().open(filePath);
		BufferedReader br = new BufferedReader(
				new InputStreamReader(is, "gbk"));
		String readLine = null;
		while ((readLine = br.readLine()) != null) {
			sb.append(readLine);
			// readLine strips terminators, so a newline is appended after every line, including
			// the last: "a\r\nb" yields "a\nb\n".
			sb.append("\n");
		}
		br.close();
		return sb.toString();
	}

	public static List<String> loadFileContentForList(String filePath,
			Context ctx) throws IOException {
		InputStream is = ctx.getAssets().open(filePath);
		BufferedReader br = new BufferedReader(
				new InputStreamReader(is, "gbk"));
		List<String> results = new ArrayList<String>();
		String readLine = null;
		while ((readLine = br.readLine()) != null) {
			results.add(readLine);
		}
		br.close();
		return results;
	}
}
