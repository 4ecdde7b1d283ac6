/*
 * First-in, first-out queue of deferred plugin calls. put appends to the list, and exeC drains it
 * front to back through PlugInWallCore.call. Each queued call is removed before it runs, so it
 * runs at most once, even if the engine is absent.
 */
package com.ixvonex.sdk.taskmgr;

import com.ixvonex.sdk.pluginmgr.PlugInWallCore;

import java.util.ArrayList;

/**
 * 暂存调用队列，插件就绪后按顺序执行一次。
 */
public class TaskMgr {
	private static TaskMgr instance = null;

	private ArrayList<TaskD> tasks = new ArrayList<TaskD>();

	public static final synchronized TaskMgr getInstance() {
		if (instance == null) {
			instance = new TaskMgr();
		}
		return instance;
	}

	public void put(TaskD task) {
		tasks.add(task);
	}

	public void exeC() {
		while (tasks.size() > 0) {
			TaskD task = tasks.remove(0);
			PlugInWallCore.getInstance().call(task.name, task.param1, task.param2);
		}
	}
}
