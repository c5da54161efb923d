/*
 * An empty subclass, so all WeChat entry handling is inherited from WechatHandlerActivity.
 */
package com.cynolin.prirelio.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

}
