/*
 * Static wrappers over Android SharedPreferences in which every call names both the file
 * (datapath) and the key. The same key in two files therefore holds two separate values, for
 * example IAP in ANIMALS and AD in SETTING. Files open in private mode, and writes use commit,
 * which saves synchronously before returning.
 */
package com.telveria.bikepuzzlegamesforboys;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceDataCollector {

	 public static final int MODE = Context.MODE_PRIVATE;
	 public static final String ANIMAL_TYPE="ANIMAL TYPE";
	 public static final String HIGH_SCORE="HIGH_SCORE";
	 public static final String NUMBER="NUMBER";
	 public static final String RUNTIME_SCORE="RUNTIME_SCORE";
	 public static final String NEW_RECORD="RUNTIME_SCORE";
	 public static final String SOUND="SOUND";
	 public static final String IAP ="IAP";
	public static final String AD="AD";
	public static final String PUZZLE_SIZE="PUZZLE SIZE";
	public static final String DEFAULTLOCALE="DEFAULTLOCALE";
	public static final String LANGUAGE="LANGUAGE";
	public static final String PAYLOAD="PAYLOAD";
	public static final String INDEX_POSITION="INDEX POSITION";
	public static final String UNLOCK_POSITION="UNLOCK POSITION";
	public static final String PREF_NAME = "PUZZLE";
	public static final String GameOverAdperiority="adperiority";
	public static final String RATECOUNT="ratecount";
	public static final String RATE="rate";






	/**
	 * Opens a new editor, sets one int and commits at once, so each write is its own commit.
	 */
	public static void writeInteger(Context context, String key, int value, String datapath) {
		getEditor(context, datapath).putInt(key, value).commit();
	}
	/**
	 * Returns defValue when the key is absent from that file.
	 */
	public static int readInteger(Context context, String key, int defValue, String datapath) {
		return getPreferences(context, datapath).getInt(key, defValue);
	}
	public static void writeString(Context context, String key, String value, String datapath) {
		getEditor(context, datapath).putString(key, value).commit();
	}
	public static String readString(Context context, String key, String defValue, String datapath) {
		return getPreferences(context, datapath).getString(key, defValue);
	}
	/**
	 * datapath is the preference file name; callers pass names such as SETTING, ANIMALS and PUZZLE
	 * IMAGE INDEX.
	 */
	public static SharedPreferences getPreferences(Context context, String datapath) {
		return context.getSharedPreferences(datapath, MODE);
	}
	public static SharedPreferences.Editor getEditor(Context context, String datapath) {

		return getPreferences(context, datapath).edit();
	}

}
