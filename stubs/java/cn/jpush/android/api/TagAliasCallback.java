// Stand-in for the JPush SDK's TagAliasCallback (the callback type of
// JPushInterface.setAliasAndTags), not the real SDK. The app always passes null.
package cn.jpush.android.api;

public interface TagAliasCallback {
}
