package com.example.DaoJiShiRuanJian12345;

/**
 * 自动生成的帮助类，描述打包设置
 */
public final class BuildConfig {

	/**
	 * 是否为调试模式，true表示为调试模式
	 */
	public final static boolean DEBUG = true;
}
