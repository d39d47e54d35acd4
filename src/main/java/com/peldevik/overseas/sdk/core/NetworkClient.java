/*
 * Sends a string to a URL as an encrypted, gzip-compressed HTTP POST and returns the decoded
 * reply; also provides gzip helpers for streams and byte arrays. postEncryptedRequest turns the
 * text into UTF-8 bytes, encrypts them with AesUtil, gzips them and posts them. A 200 response
 * body is gunzipped, decrypted and decoded as UTF-8, and any failure along the way gives null. The
 * singleton keeps the Context from the first getInstance call and uses it to get the HTTP client
 * from NetworkChecker.
 */
package com.peldevik.overseas.sdk.core;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class NetworkClient {

	private static NetworkClient instance = null;
	private Context context;

	private NetworkClient(Context context) {
		this.context = context;
	}

	/**
	 * Once the instance exists, the Context passed to later calls is ignored.
	 */
	public synchronized static NetworkClient getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkClient(context);
		}
		return instance;
	}

	public static void gzipStream(InputStream inStream, OutputStream outStream) throws IOException {
		GZIPOutputStream dout = new GZIPOutputStream(outStream);
		byte[] buf = new byte[1024];
		int len;
		while ((len = inStream.read(buf, 0, buf.length)) != -1)
			dout.write(buf, 0, len);
		// finish writes the gzip trailer, without which the output cannot be decompressed; close
		// then also closes outStream.
		dout.finish();
		dout.close();
	}

	/**
	 * Compresses the whole array in memory; a null array throws before any work.
	 */
	public static byte[] gzipBytes(byte[] data) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		gzipStream(bis, outStream);
		byte[] rc = outStream.toByteArray();
		outStream.flush();
		outStream.close();
		bis.close();
		return rc;
	}

	/**
	 * Returns null when res is null or on any I/O error, including malformed gzip data. On success
	 * res is closed through reader.close.
	 */
	public static byte[] gunzipBytes(InputStream res) {
		byte[] resultByteArray = null;
		if (res != null) {
			GZIPInputStream reader = null;
			try {

				reader = new GZIPInputStream(res);
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;

				while ((len = reader.read(buf)) > 0) {
					outStream.write(buf, 0, len);
				}
				Logger.logDebug("Unzip -> done");
				reader.close();
				outStream.close();
				resultByteArray = outStream.toByteArray();
				return resultByteArray;
			} catch (IOException e1) {
				Logger.logErrorWithTag("unzip_error", e1.getLocalizedMessage());
				try {
					if (reader != null) reader.close();
					res.close();
				} catch (IOException e2) {
				}
			}
		}
		return null;
	}

	
	public String readStreamAsString(InputStream inputStream) {
		String result = null;
		if (inputStream != null) {
			try {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024 * 4];
				int len = 0;
				while ((len = inputStream.read(buf)) != -1) {
					outStream.write(buf, 0, len);
				}
				// Bytes are decoded with the platform default charset; a read error is swallowed
				// and null is returned.
				result = new String(outStream.toByteArray());
			} catch (Exception e) {
			}
		}
		return result;
	}


	@SuppressWarnings("deprecation")
	public String postEncryptedRequest(String url, String requestContent) {

		HttpClient httpClient = NetworkChecker.createClient(context);
		// Returns null before any network work when there is no client or when the URL or content
		// is null or blank.
		if( httpClient == null || url==null || url.trim().equals("") || requestContent==null || requestContent.trim().equals("")){
			return null;	
		}
		
		InputStream resInputStream = null;
		String result = null;
		HttpPost request = new HttpPost(url);
		request.setHeader("content-type", "application/octet-stream");
		request.setHeader("csd-g", "1");
		request.setHeader("csd-ae", "1");
		// 请求体先 AES 加密，再 gzip 压缩
		try {
			// The body is encrypted before compressing, and the response is undone in the reverse
			// order. If AesUtil returns null, gzipBytes throws and the method returns null.
			byte[] encryptedData = AesUtil.encrypt(requestContent.getBytes("utf-8"));
			request.setEntity(new ByteArrayEntity(gzipBytes(encryptedData)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpResponse response = httpClient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			Logger.logDebug("status == " + status);
			// Any status other than 200, or an exception during execute, leaves resInputStream
			// null, so the method returns null.
			if (status == HttpStatus.SC_OK) {
				resInputStream = response.getEntity().getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resInputStream != null) {
			Logger.logDebug("start to unzip ");
			byte[] decompressedData = gunzipBytes(resInputStream);
			Logger.logDebug("start to decrypt ");
			// Decryption is skipped when unzipping failed.
			byte[] responseContent = decompressedData != null ? AesUtil.decrypt(decompressedData) : null;
			if (responseContent != null) {
				try {
					result = new String(responseContent, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
