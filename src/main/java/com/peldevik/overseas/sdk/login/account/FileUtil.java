/*
 * Writes and checks files under the external storage root; each path is the storage directory
 * joined to destFilePath and then fileName. saveStreamToFile and openFileOutputStream both create
 * missing folders and replace any existing file. Both return null when storage is not mounted or a
 * step fails.
 */
package com.peldevik.overseas.sdk.login.account;

import android.os.Environment;

import com.peldevik.overseas.sdk.core.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 外部存储文件工具
 */
public class FileUtil 
{
	
	/**
	 * 保存 InputStream 到指定文件
	 * @param input
	 * @param destFilePath
	 * @param fileName
	 * @return 保存的文件，失败时为 null
	 */
	public static File saveStreamToFile(InputStream input, String destFilePath, String fileName) {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			int bufferSize = 4096;
			int bytesRead = 0;
			byte[] buffer = new byte[bufferSize];
			BufferedInputStream is = null;
			BufferedOutputStream bos = null;
			// destFilePath is appended to the root with no separator, so it should start with '/';
			// "/game" and "a.zip" give <root>/game/a.zip.
			File dest = new File(Environment.getExternalStorageDirectory()
					 +  destFilePath, fileName);
			try {
				File destFolder = dest.getParentFile();
				if (!destFolder.exists()) {
					destFolder.mkdirs();
				}
				if (dest.exists()) {
					dest.delete();
				}
				dest.createNewFile();
				is = new BufferedInputStream(input);
				bos = new BufferedOutputStream(new FileOutputStream(dest));
				
				// Copies in 4096-byte chunks until read returns -1.
				while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
					bos.write(buffer, 0, bytesRead);
				}
				bos.flush();
				// Closing the buffered wrapper also closes the caller's input stream.
				is.close();
				bos.close();
				
			} catch (Exception ex) {
				Logger.logError(ex.getLocalizedMessage());
				try {
					if (is != null) is.close();
					if (bos != null) bos.close();
				} catch (IOException e) {
				}
				// A partly written file is deleted, so no truncated copy is left behind when null
				// is returned.
				if(dest.exists()){
					dest.delete();
				}
				return null;
			}
			return dest;
		} else {
			return null;
		}
	}
	
	/**
	 * 從 URL 取得檔名
	 * @param urlString
	 * @return 檔名，URL 無效時為 null
	 */
	public static String getFileNameFromUrl(String urlString) {
		String fileName;
		try {
			URL url    = new URL(urlString);
			fileName   = new File(url.getFile()).getName();
		} catch (MalformedURLException e) {
			fileName = null;
		}
		return fileName;
	}

    /**
     * 判断指定的路径和文件名的文件是否存在
     * @param destFilePath  文件目录 以 / 开头
     * @param fileName  文件名
     * @return true : file exists,false : file Not exists
     */
    public static boolean fileExists(String destFilePath, String fileName) {
        // Does not check whether storage is mounted; it only tests the path.
        File file = new File(Environment.getExternalStorageDirectory() + destFilePath, fileName);
        return file.exists();
    }


    /**
     * create external file stream for write
     * @param destFilePath dest file path "/"
     * @param fileName   file name "abc.zip"
     * @return buffered output stream, or null on failure
     */
    public static OutputStream openFileOutputStream(String destFilePath, String fileName){
        OutputStream outPut = null;

        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            try {
                File dest = new File(Environment.getExternalStorageDirectory() + destFilePath, fileName);
                File destFolder = dest.getParentFile();
                if (!destFolder.exists()) {
                    destFolder.mkdirs();
                }
                if (dest.exists()) {
                    dest.delete();
                }
                dest.createNewFile();
                // The caller owns the returned stream and must close it so buffered bytes are
                // flushed. A null result means storage was not mounted or creating the file
                // failed.
                outPut = new BufferedOutputStream(new FileOutputStream(dest));
            }catch (Exception ex){
                Logger.logError(ex.getLocalizedMessage());
            }
        }

        return outPut;
    }


}
