/*
 * String constants: one key name and two file paths under /Android/data/code.
 */
package com.peldevik.overseas.sdk.config;

public class FilePaths {
	public final static String RUNDQ_KEY = "cmge_rundq";
	public final static String RUIMSI_FILE_PATH = "/Android/data/code/RUIMSI.DAT";
	public final static String RUAS_FILE_PATH = "/Android/data/code/RUAS.DAT";
}
