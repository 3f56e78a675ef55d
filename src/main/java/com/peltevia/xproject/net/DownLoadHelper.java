/*
 * Streams files over HTTP into local storage and reports progress to a Handler. Callers can query
 * the size with getFileLength, open a body from the start or from a byte offset through
 * HttpHelper, then pass the stream to saveCard. saveCard opens the target file, truncating on a
 * first download and appending otherwise, and hands off to readData. readData copies the bytes,
 * posts what=2 messages carrying bytes written and total length, and closes both streams when the
 * copy ends. The isNeedDownFile overloads pass the local-copy check on to CommonMethod.
 */
package com.peltevia.xproject.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.CommonMethod;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

public class DownLoadHelper {

	/*
	 * 获取下载文件的长度(字节，B)
	 */
	public static long getFileLength(Context context, String url)
			throws ClientProtocolException, IOException {
		// Stays 0 when HttpHelper returns null for a status other than 200 or 206; a returned
		// entity may still report a negative length when the server gives no size.
		long downLength = 0l;
		HttpEntity entity = HttpHelper.getInfoByGet(url, null, context);
		if (entity == null)
			return downLength;
		downLength = entity.getContentLength();
		return downLength;
	}

	public static InputStream getFileInputStream(Context context, String url,
			long startPos) throws ClientProtocolException, IOException {
		InputStream in = null;
		// Sends a Range request from startPos. A server that ignores the range answers 200 with
		// the body from byte 0, and that body is still returned.
		HttpEntity entity = HttpHelper.getInfoByGetByHeader(url, null, context,
				startPos);
		if (entity == null)
			return in;
		in = entity.getContent();
		return in;
	}

	public static InputStream getFileInputStream(Context context, String url)
			throws ClientProtocolException, IOException {
		InputStream in = null;
		HttpEntity entity = HttpHelper.getInfoByGet(url, null, context);
		if (entity == null)
			return in;
		in = entity.getContent();
		return in;
	}

	public static long isNeedDownFile(Context context, String filePath,
			String downLoadUrl, long fileSize) {
		String downLoadFileName = CommonMethod.getFileName(downLoadUrl);
		return CommonMethod.compareMainPlayFile(downLoadFileName, filePath,
				fileSize);
	}

	public static long isNeedDownFile(Context context, DownLoadMusicBean bean) {
		return CommonMethod.compareMainPlayDB(context, bean);
	}

	/**
	 * 保存文件在本地
	 */
	public static void readData(InputStream in, OutputStream out,
			Handler handler, long fileLength, String fileName)
			throws IOException {

		final int BUFFER_SIZE = 1024 * 16;
		final int NOTICES_SPACING = 50000;
		BufferedInputStream bin = new BufferedInputStream(in, BUFFER_SIZE);
		BufferedOutputStream bout = new BufferedOutputStream(out, BUFFER_SIZE);
		byte[] buffer = new byte[BUFFER_SIZE];

		int index = 0;
		int nextNotice = NOTICES_SPACING;
		int i = 0;

		while ((i = bin.read(buffer, 0, BUFFER_SIZE)) > 0) {
			bout.write(buffer, 0, i);
			index += i;

			// 发送消息
			if (index > nextNotice && handler != null) {
				// The threshold grows by the running total, so notices thin out: if index first
				// passes 50000 at 60000, the next notice waits until past 110000.
				nextNotice += index;
				Message msg = handler.obtainMessage(2);
				msg.arg1 = index;
				msg.arg2 = (int) fileLength;
				msg.obj = fileName;
				// Progress is posted only while the total is known and not yet reached, because
				// the message after the loop reports completion.
				if (fileLength > 0 && index < fileLength)
					handler.sendMessage(msg);

			}
		}

		bout.flush();
		if (bin != null)
			bin.close();
		if (bout != null)
			bout.close();

		// Both args are set to fileLength, so the receiver sees a finished download even when no
		// progress message was posted.
		if (handler != null) {
			Message msg = handler.obtainMessage(2);
			msg.arg1 = (int) fileLength;
			msg.arg2 = (int) fileLength;
			msg.obj = fileName;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 保存文件
	 * 
	 * @param startFile
	 *            是否是第一次下载
	 */
	public static void saveCard(InputStream in, String path,
			boolean startFile, String fileName, Handler handler, long fileLength)
			throws IOException {

		File dir = new File(path);

		if (!dir.exists()) {
			// mkdir creates only the last folder level, so the parent of path must already exist.
			dir.mkdir();
		}
		// 下载多个文件使用不同的名字
		FileOutputStream fos;
		// True truncates any existing file; false appends, which continues a partial file written
		// earlier.
		if (startFile) {
			fos = new FileOutputStream(path + "/" + fileName);
		} else {
			fos = new FileOutputStream(path + "/" + fileName, true);
		}
		readData(in, fos, handler, fileLength, fileName);
	}

}
