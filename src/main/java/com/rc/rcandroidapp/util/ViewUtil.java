package com.rc.rcandroidapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rc.rcandroidapp.zxing.EncodingUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * View and device helpers
 */
public class ViewUtil {

	/**
	 * Device id (IMEI); ANDROID_ID when the IMEI may not be read
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei;
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/**
	 * App versionName
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Logged in = a user id is stored
	 */
	public static boolean isLogin(Context context) {
		return StringUtil.isNotEmpty(StorageUtil.getUserId(context));
	}

	/**
	 * Login type: 0 user ("C"), 1 institution user ("B"), 2 not logged in
	 */
	public static int loginType(Context context) {
		if (!isLogin(context))
			return 2;
		if ("B".equals(StorageUtil.getUserType(context)))
			return 1;
		return 0;
	}

	/**
	 * Enables or disables a button, greyed when disabled
	 */
	public static void setBtnEnable(TextView btn, boolean enable) {
		btn.setEnabled(enable);
		btn.setAlpha(enable ? 1.0f : 0.4f);
	}

	/**
	 * Shows the password when the toggle is checked, hides it otherwise
	 */
	public static void setPasswordVisible(ToggleButton toggle, EditText edit) {
		if (toggle.isChecked()) {
			edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		edit.setSelection(edit.getText().length());
	}

	/**
	 * Puts the picked contact's number into phone
	 */
	public static void getContact(Activity act, EditText phone, int resultCode, Intent data) {
		String[] contact = readContact(act, resultCode, data);
		if (contact != null) {
			phone.setText(contact[1]);
		}
	}

	/**
	 * Puts the picked contact's name and number into name and phone
	 */
	public static void getContactWithName(Activity act, EditText name, EditText phone, int resultCode,
			Intent data) {
		String[] contact = readContact(act, resultCode, data);
		if (contact != null) {
			name.setText(contact[0]);
			phone.setText(contact[1]);
		}
	}

	// Returns {name, phone} of the picked contact, or null when nothing was picked
	private static String[] readContact(Activity act, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return null;
		ContentResolver cr = act.getContentResolver();
		Cursor cursor = cr.query(data.getData(), new String[] { ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		if (cursor == null)
			return null;
		String id = null;
		String name = "";
		if (cursor.moveToFirst()) {
			id = cursor.getString(0);
			name = cursor.getString(1);
		}
		cursor.close();
		if (id == null)
			return null;
		String phone = "";
		Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
		if (phones != null) {
			if (phones.moveToFirst()) {
				// Keep digits only and drop the country code 86
				phone = phones.getString(0).replaceAll("[^0-9]", "");
				if (phone.length() == 13 && phone.startsWith("86"))
					phone = phone.substring(2);
			}
			phones.close();
		}
		return new String[] { name, phone };
	}

	/**
	 * Drawable id by name, 0 when there is none
	 */
	public static int getResource(String name, Context context) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * Hides the soft keyboard
	 */
	public static void closeKeyboard(Activity act, View view) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Draws url as a QR code into img and recycles the old bitmap
	 * @return the new bitmap
	 */
	public static Bitmap createQrcode(Activity act, Bitmap old, ImageView img, String url) {
		int width = DensityUtil.dip2px(act, 200);
		Bitmap bitmap = EncodingUtil.createQRCode(url, width, width, null);
		img.setImageBitmap(bitmap);
		if (old != null && old != bitmap && !old.isRecycled()) {
			old.recycle();
		}
		return bitmap;
	}

	/**
	 * Decodes the picture that uri names, as a gallery pick returns it, and closes its stream
	 * @return null when the content is no picture
	 */
	public static Bitmap decodeBitmap(Context context, Uri uri) throws FileNotFoundException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Long-press save: vibrate, confirm, then saveBitmap
	 */
	public static void saveImg(final Activity act, final Bitmap bitmap, final String name) {
		if (bitmap == null)
			return;
		// Vibrate to show the long press was taken
		Vibrator vib = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = { 10, 100 };
		vib.vibrate(pattern, -1);
		new AlertDialog.Builder(act).setMessage("确定保存到本地?").setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						saveBitmap(bitmap, act, name);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * Saves the bitmap as name.jpg on external storage and tells the media scanner
	 */
	public static void saveBitmap(Bitmap bitmap, Activity act, String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			ToastUtil.showToast(act, "保存失败！");
			return;
		}
		act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		ToastUtil.showToast(act, "已保存到" + file.getAbsolutePath());
	}
}
