// Stand-in for the share SDK's accounts: it keeps which share platforms are bound in the app's
// preferences (none by default) and can remove those bindings.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class AbstractWeibo {
	public static final String PREFS = "sharesdk_accounts";
	private static final String[] PLATFORMS = { "SinaWeibo", "TencentWeibo", "Renren", "QZone", "Douban" };
	private static boolean shortLink;
	private final SharedPreferences prefs;
	private final String name;

	private AbstractWeibo(Context context, String name) {
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		this.name = name;
	}

	public static void initSDK(Context context) {
	}

	public static void shortLinkTransformationSetting(boolean enable) {
		shortLink = enable;
	}

	public static AbstractWeibo[] getWeiboList(Context context) {
		AbstractWeibo[] list = new AbstractWeibo[PLATFORMS.length];
		for (int i = 0; i < PLATFORMS.length; i++) {
			list[i] = new AbstractWeibo(context, PLATFORMS[i]);
		}
		return list;
	}

	public boolean isValid() {
		return prefs.getBoolean(name, false);
	}

	public void removeAccount() {
		prefs.edit().remove(name).commit();
	}
}
