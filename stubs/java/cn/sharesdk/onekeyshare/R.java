// Stand-in for the share SDK's resource ids: share_title is the app's own string of that name.
package cn.sharesdk.onekeyshare;

public final class R {
	public static final class string {
		public static final int share_title = com.cynolin.prirelio.R.string.share_title;
	}
}
