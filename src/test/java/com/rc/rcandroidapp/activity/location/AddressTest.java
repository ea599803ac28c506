/*
 * Tests the address book: listing a user's addresses, and adding one with a contact from the phone
 * and an area from spinners. It also covers setting the default address and deleting one. Screens
 * that answer with a result run as separate activities, and answer hands their result code and
 * intent back to the screen that started them. Contacts is registered under the contacts
 * authority, so the contact picker's queries return one fixed person.
 */
package com.rc.rcandroidapp.activity.location;

import static com.rc.rcandroidapp.fragment.main.MainTabsTest.main;
import static com.rc.rcandroidapp.fragment.main.MainTabsTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.MyInfoActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddressTest extends AppTest {

	static final String PHONE = "13800000001";

	/** The phone's contacts app: every contact is 李雷 with the number +86 139-0000-0009. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's columns, so each row needs as many values: one for a
			// phone number query, and two (id and name) otherwise.
			MatrixCursor c = new MatrixCursor(projection);
			// Queries whose path starts with /data/phones get the number; every other query gets
			// id 9 and the name.
			c.addRow(uri.getPath().startsWith("/data/phones") ? new Object[] { "+86 139-0000-0009" } : new Object[] { "9", "李雷" });
			return c;
		}

		@Override
		public boolean onCreate() {
			// The remaining provider methods do nothing, and only query is used.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Row n of the address list, laid out as the list shows it. */
	static View row(LocationManageActivity manage, int n) {
		// Idling lets the list lay out its rows. getChildAt counts only laid-out rows, so row n
		// must be on screen.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) manage.findViewById(R.id.location_list)).getChildAt(n);
	}

	static int rows(LocationManageActivity manage) {
		// Counts adapter items, including rows that have not been laid out.
		return ((ListView) manage.findViewById(R.id.location_list)).getAdapter().getCount();
	}

	/** Answers the screen that from started for a result with the result of the activity that gave it. */
	static void answer(Activity from, Intent started, Activity answering) {
		// The result code and data come from the answering activity's setResult, so its confirm
		// step must have run first.
		shadowOf(from).receiveResult(started, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
	}

	static void pick(Spinner spinner, int n) {
		spinner.setSelection(n);
		// Runs the selection callback, which refills the spinners that depend on this one.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void myInfoListsTheAddressesAndAddsOneWithAreaAndContact() throws Exception {
		// Registers Contacts under the contacts authority for this test only.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		MainActivity main = main(PHONE);
		// Page 3 of the main tabs holds the image that opens MyInfoActivity.
		page(main, 3).findViewById(R.id.mine_img).performClick();
		MyInfoActivity info = next(main, MyInfoActivity.class);
		assertEquals("张三", text(info.getWindow().getDecorView(), R.id.info_username));
		assertEquals(PHONE, text(info.getWindow().getDecorView(), R.id.info_userphone));
		click(info, R.id.goto_location_manage);
		LocationManageActivity manage = next(info, LocationManageActivity.class);
		await(() -> rows(manage) == 2);
		// The address text joins province, city, district and street into one string.
		assertEquals("北京市北京市东城区王府井大街1号", text(row(manage, 0), R.id.location_address));

		click(manage, R.id.goto_add_location);
		// peek leaves the start request in place so next can still open the add screen. The intent
		// is kept so the add screen's result can be answered later.
		Intent addIntent = shadowOf(manage).peekNextStartedActivityForResult().intent;
		LocationAddActivity add = next(manage, LocationAddActivity.class);
		click(add, R.id.location_choose);
		// Answers the contact picker with contact 9, whose name and number the app then reads from
		// Contacts.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "9")));
		click(add, R.id.location_area_choose);
		Intent areaIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
		LocationAddAreaActivity area = next(add, LocationAddAreaActivity.class);
		// Picks province index 2 and area index 1 while the city keeps its default, giving the
		// area text asserted below.
		pick((Spinner) area.findViewById(R.id.area_province), 2);
		pick((Spinner) area.findViewById(R.id.area_area), 1);
		click(area, R.id.area_confirm);
		answer(add, areaIntent, area);
		assertEquals("河北省石家庄市桥西区", text(add.getWindow().getDecorView(), R.id.location_area));
		type(add, R.id.location_address, "中山路3号");
		type(add, R.id.location_psd, "12345678");
		click(add, R.id.location_confirm);
		awaitToast("添加成功！");
		// Delivering the add screen's result to the list screen makes it reload, now with three
		// rows.
		answer(manage, addIntent, add);
		await(() -> rows(manage) == 3);
		// The provider's number +86 139-0000-0009 is shown as 13900000009, without the country
		// code, spaces or dashes.
		assertEquals("李雷 13900000009", text(row(manage, 2), R.id.location_contact));
		assertEquals("河北省石家庄市桥西区中山路3号", text(row(manage, 2), R.id.location_address));
	}

	@Test
	public void anAddressIsMadeTheDefaultAndAnotherDeleted() throws Exception {
		main(PHONE);
		LocationManageActivity manage = start(LocationManageActivity.class);
		await(() -> rows(manage) == 2);
		// Making row 1 the default changes its button text to 当前默认.
		row(manage, 1).findViewById(R.id.location_default).performClick();
		await(() -> "当前默认".equals(text(row(manage, 1), R.id.location_default)));
		row(manage, 0).findViewById(R.id.location_delete).performClick();
		await(() -> rows(manage) == 1);
		// Only the second address remains on the server, and its status is now 0.
		JSONArray left = server.user(PHONE).getJSONArray("addresses");
		assertEquals("2", left.getJSONObject(0).getString("locationid"));
		assertEquals("0", left.getJSONObject(0).getString("status"));
	}
}
