// Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api), not the real SDK:
// only the members the app uses. It sends nothing; setAliasAndTags just keeps what it is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	// broadcast actions the SDK sends to the app's receiver
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	// extras of those broadcasts
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static String alias;
	private static Set<String> tags;

	/**
	 * Binds the device to an alias and tags ("" and an empty set clear them).
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
	}

	// stand-in only: what the app last set, for checks
	public static String getAlias() {
		return alias;
	}

	// stand-in only: what the app last set, for checks
	public static Set<String> getTags() {
		return tags;
	}

}
