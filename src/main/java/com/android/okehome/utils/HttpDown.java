/*
 * Downloads a URL into a file, skipping the download when the file already exists. It reports
 * "success" or "failure" as a string.
 */
package com.android.okehome.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDown {
	public  String download(String urlPath, String downloadDir,String takephoto) {
		OutputStream os = null;
		InputStream is = null;
		File f = null;
		try {
			File file = new File(downloadDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The path is a plain concatenation, so downloadDir must end with a separator. For
			// example, "/sdcard/img/" plus "a.jpg" gives "/sdcard/img/a.jpg".
			f = new File(downloadDir + takephoto);
			// 文件已存在时不再下载
			if (!f.exists()) {
				f.createNewFile();
				// 打开连接，获取输入流
				is = ((HttpURLConnection) new URL(urlPath).openConnection()).getInputStream();
				// 输出的文件流
				os = new FileOutputStream(f);
				// 1K的数据缓冲
				byte[] bs = new byte[1024];
				// 读取到的数据长度
				int len;
				// 开始读取
				while ((len = is.read(bs)) != -1) {
					os.write(bs, 0, len);
				}
				os.flush();
			}
			// An already existing file also counts as success, even if it is incomplete.
			return "success";
		} catch (IOException e) {
			e.printStackTrace();
			if (f != null) {
				// The partial file is deleted, so a later call will try the download again rather
				// than skip it.
				f.delete();
			}
			return "failure";
		} finally {
			// 完毕，关闭所有链接
			try {
				os.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
