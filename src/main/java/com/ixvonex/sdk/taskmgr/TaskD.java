/*
 * Holds a plugin method name and up to two arguments, kept until the plugin has loaded.
 */
package com.ixvonex.sdk.taskmgr;

/**
 * 插件未就绪时暂存的调用
 */
public class TaskD {
	String name;
	Object param1;
	Object param2;

	public TaskD(String name, Object param1, Object param2) {
		this.name = name;
		this.param1 = param1;
		this.param2 = param2;
	}
}
