/*
 * Holds process-wide mutable settings as public static fields that any code can read or assign
 * directly. These include the touzi, huankuan and biaodi selection flags and their string keys,
 * the splash and guide flags, and the H5 share content. All values live only in memory and start
 * from their initializers in each new process.
 */
package com.dramezo.finance.util;

/**
 * 应用配置参数
 */
public class AppConfig2 {
	/* 是否启动拦截锁定 */
	private static boolean enabled = false;
	
	/**
	 * Null until some caller assigns them.
	 */
	public static String settingF;
	public static String settingG;
	public static String settingH;
	public static String settingI;
	
	/*投资标识*/
	public static String  touziPackage = "com.dramezo.touzi";
					
	/*当前选择为投资*/
	public static boolean touziSelected=false;
	
	/*当前选择为还款*/
	public static boolean huankuanSelected=false;
	
	/*还款标识*/
	public static String huankuanPackage = "com.dramezo.huankuan";
	
	/*标地类型标识*/
	public static String biaodiTypeKey= "com.dramezo.biaodi_type";
	
	/*当前选择为标地通*/
	public static boolean biaodiSelected=false;

	/**
	 * 设置启动拦截锁定状态
	 */
	public static void setEnabled(boolean enabled) {
		AppConfig2.enabled = enabled;
	}
	
	/**
	 * 是否展示闪屏页，默认不展示（false）
	 * */
	public static boolean showSplash = false;
	
	//第一次使用程序
	public static boolean showGuide = true;

	/* H5页面设置的分享内容（H5JsBridge.h5ToNativeShareInf 写入，WebActivity 分享时读取）：
	 * shareTitleUrl 标题、shareText 内容、shareImageUrl 图片地址、shareSite 分享链接 */
	public static String shareTitleUrl;
	public static String shareText;
	public static String shareImageUrl;
	public static String shareSite;
}
