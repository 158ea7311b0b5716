/*
 * Wraps one private SharedPreferences file as static setter and getter pairs. Every method opens
 * the file named by R.string.sharedpreferencename and uses a key taken from another string
 * resource, so a setter and a getter meet only when they use the same resource. Setters use
 * apply(), which updates the in-memory values at once and writes to disk in the background, so a
 * getter called right after sees the new value. Getters never return null for a missing key:
 * strings default to "" except the user name, and ints default to 0 except the notification state.
 */
package com.TortaLio;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {

	/**
	 * The access_token argument is stored under the u_id key, so get_user_id returns the token,
	 * and Navdrwayr treats an empty result as no logged-in user. Name and email share keys with
	 * Get_Profile_Data, so whichever of the two ran last wins.
	 */
	public static void Login_Data(Context con,String access_token,String name,String email)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_u_id), access_token);
		editor.putString(con.getString(R.string.sharedpreference_user_name), name);
		editor.putString(con.getString(R.string.sharedpreference_user_email), email);
		editor.apply();

	}
	/**
	 * Overwrites the same name and email keys as Login_Data and adds the phone number, which
	 * get_mobile reads back.
	 */
	public static void Get_Profile_Data(Context con,String name,String email,String phone)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_user_name), name);
		editor.putString(con.getString(R.string.sharedpreference_user_email), email);
		editor.putString(con.getString(R.string.sharedpreference_user_phone), phone);
		editor.apply();

	}
	/**
	 * Read back by get_pay_id. Navdrwayr resets this to 0, which is also that getter's default, so
	 * a reset value and a never-set value look the same.
	 */
	public static void paytype(Context con, int paytype)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(con.getString(R.string.sharedpreference_type_id), paytype);
		editor.apply();
	}
	/**
	 * Read back by get_option_id, with the same 0 reset and 0 default as paytype.
	 */
	public static void implementoption(Context con, int implementoption)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(con.getString(R.string.sharedpreference_option_id), implementoption);
		editor.apply();
	}
	/**
	 * Stores all four values as strings without parsing. The deposit_amount argument goes under
	 * the deposit_percentage key and is returned by get_deposit_amount. Each of the four getters
	 * returns "" until this has run once.
	 */
	public static void Design_Details(Context con, String minsize, String price_design, String price_wz_supervision, String deposit_amount)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_min_size), minsize);
		editor.putString(con.getString(R.string.sharedpreference_price_design), price_design);
		editor.putString(con.getString(R.string.sharedpreference_price_wz_supervision), price_wz_supervision);
		editor.putString(con.getString(R.string.sharedpreference_deposit_percentage), deposit_amount);
		editor.apply();
	}
	/**
	 * Both get_Lang_app and get_Lang_app_header read this key. Navdrwayr switches to Arabic only
	 * when it holds exactly "ar".
	 */
	public static void language_app(Context con,String lang)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_lang_id), lang);
		editor.apply();
	}
	/**
	 * Read back by get_id. The string is stored as given, so passing "" makes it read the same as
	 * never set.
	 */
	public static void id_get(Context con,String id_get)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_get_id), id_get);
		editor.apply();
	}

	/**
	 * Read back by get_Skip_St, which returns 0 when nothing is stored.
	 */
	public static void Skip(Context con,int Skip_St)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(con.getString(R.string.sharedpreference_SKipSt), Skip_St);
		editor.apply();
	}
	/**
	 * Category and sub-category ids use separate keys, so setting one leaves the other unchanged.
	 */
	public static void id_setCategory(Context con,String id_get)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_Category), id_get);
		editor.apply();
	}
	public static void id_setSubCategory(Context con,String id_get)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_SubCategory), id_get);
		editor.apply();
	}

	/**
	 * Date and time are kept under separate keys and come back unparsed from get_datemeet and
	 * get_metttime, so they can be set independently.
	 */
	public static void date_meeting(Context con,String date)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_selectdate), date);
		editor.apply();
	}
	public static void time_meeting(Context con,String time)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_selecttime), time);
		editor.apply();
	}
	/**
	 * Read back by get_notify, whose default is 1, so an unset state reads as 1, not 0.
	 */
	public static void Notification_state(Context con,int state)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(con.getString(R.string.sharedpreference_Statnotify), state);
		editor.apply();
	}

	/**
	 * Navdrwayr resets both area and total with "" on every drawer choice. Because get_area and
	 * get_totalpay also default to "", callers cannot tell a cleared value from one never stored.
	 */
	public static void area_wanted(Context con,String area)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_areass), area);
		editor.apply();
	}
	/**
	 * Kept as a string, so any numeric parsing or formatting is left to the caller.
	 */
	public static void total_pay(Context con,String total)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(con.getString(R.string.sharedpreference_total_pay), total);
		editor.apply();
	}


	/**
	 * Returns "" until language_app has been called.
	 */
	public static String get_Lang_app(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_lang_id), "");
	}
	/**
	 * The default of 1 differs from the 0 default of every other int getter here.
	 */
	public static int get_notify(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getInt(con.getString(R.string.sharedpreference_Statnotify), 1);
	}
	/**
	 * Unlike the other string getters, this one defaults to the literal "User name". A missing
	 * name therefore still gives a non-empty string, and Navdrwayr takes its first character as
	 * the initial.
	 */
	public static String get_username(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_user_name), "User name");
	}
	public static String get_useremail(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_user_email), "");
	}

	public static String get_min_size(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_min_size), "");
	}
	public static String get_price_design(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_price_design), "");
	}
	public static String get_price_wz_supervision(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_price_wz_supervision), "");
	}
	public static String get_deposit_amount(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_deposit_percentage), "");
	}

	/**
	 * Returns the token stored by Login_Data, or "" before any login.
	 */
	public static String get_user_id(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_u_id), "");
	}
	public static String get_id(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_get_id), "");
	}
	public static String get_idCategory(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_Category), "");
	}
	public static String get_idSubCategory(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_SubCategory), "");
	}

	public static String get_datemeet(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_selectdate), "");
	}
	public static String get_metttime(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_selecttime), "");
	}
	public static String get_mobile(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_user_phone), "");
	}




	/**
	 * Reads the same key as get_Lang_app and returns the same value.
	 */
	public static String get_Lang_app_header(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_lang_id), "");
	}


	/**
	 * Returns 0 until Skip has stored a value.
	 */
	public static int get_Skip_St(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getInt(con.getString(R.string.sharedpreference_SKipSt), 0);
	}


	/**
	 * Returns 0 when unset, which is the same value Navdrwayr writes to reset it.
	 */
	public static int get_option_id(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getInt(con.getString(R.string.sharedpreference_option_id), 0);
	}
	/**
	 * Returns 0 when unset, which is the same value Navdrwayr writes to reset it.
	 */
	public static int get_pay_id(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getInt(con.getString(R.string.sharedpreference_type_id), 0);
	}
	/**
	 * Returns "" both when unset and after Navdrwayr's reset.
	 */
	public static String get_area(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_areass), "");
	}
	/**
	 * Returns "" both when unset and after Navdrwayr's reset.
	 */
	public static String get_totalpay(Context con)
	{
		SharedPreferences sharedPref = con.getSharedPreferences(con.getString(R.string.sharedpreferencename), Context.MODE_PRIVATE);
		return sharedPref.getString(con.getString(R.string.sharedpreference_total_pay), "");
	}
}
