/*
 * Public entry point of the wall SDK: a process-wide singleton that stores the app context, id and
 * secret, then routes each request either straight to PlugInWallCore or, while LibMgr reports the
 * plugin not ready, into TaskMgr as a named TaskD. Queued tasks run later through exeC once the
 * plugin is ready, and queuing also starts the plugin task unless PluginDownloadAction is busy.
 * getInstance must be called first, since the other methods read the context it stores in
 * AppProfile.
 */
package com.ixvonex.sdk;

import android.content.Context;

import com.ixvonex.sdk.download.ConnectMgr;
import com.ixvonex.sdk.download.PluginDownloadAction;
import com.ixvonex.sdk.pluginmgr.AppProfile;
import com.ixvonex.sdk.pluginmgr.LibMgr;
import com.ixvonex.sdk.pluginmgr.PlugInWallCore;
import com.ixvonex.sdk.taskmgr.TaskD;
import com.ixvonex.sdk.taskmgr.TaskMgr;
import com.ixvonex.sdk.utils.MyPlugInProfile;
import com.ixvonex.sdk.utils.MyStringLoader;
import com.ixvonex.sdk.utils.MyStringSerializable;

/**
 * 广告墙管理器。
 */
public class IxvonexWallManager {

	private static IxvonexWallManager instance = null;

	/**
	 * 返回广告墙管理实例
	 * 
	 * @param context
	 *            传个应用的 ApplicationContext 即可
	 * @return
	 */
	public synchronized static final IxvonexWallManager getInstance(Context context) {
		if (instance == null) {
			instance = new IxvonexWallManager();
		}

		// Runs on every call, not only the first, so the most recent context replaces any earlier
		// one.
		AppProfile.getInstance().setAppContext(context);
		return instance;
	}

	private IxvonexWallManager() {

	}

	/**
	 * 启动广告墙
	 * 
	 * @param appId
	 *            应用id
	 * @param appSecret
	 *            应用密钥
	 */
	public void startIxvonexWall(String appId, String appSecret) {

		Context context = AppProfile.getInstance().getAppContext();

		MyPlugInProfile.setAppProdId(context, appId);
		MyPlugInProfile.setAppSecret(context, appSecret);

		LibMgr.getInstance().start();
		// With a plugin file present, it is loaded if not already ready, then the engine class and
		// core are initialised; an unexpired plugin ends here, while an expired one or a missing
		// file falls through to startPluginTask.
		if (LibMgr.getInstance().pluginFileReady()) {
			if ((LibMgr.getInstance().pluginReady())
					|| (LibMgr.getInstance().loadLib())) {
				LibMgr.getInstance().initEngineClass();
				PlugInWallCore.getInstance().init(context, appId, appSecret);
			}

			if (!LibMgr.getInstance().BeExpired()) {
				return;
			}
		}
		LibMgr.getInstance().startPluginTask();
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setListener(IWallNotifier listener) {
		PlugInWallCore.getInstance().setNotifier(listener);
	}

	/**
	 * 取得sdk版本号。
	 * 
	 * @return
	 */
	public String getSdkVersion() {
		return MyStringLoader.getSdkDefaultVersion();
	}

	/**
	 * 设置自定义 Activity
	 * 
	 * @param name
	 */
	public void setCustomActivity(String name) {
		Context context = AppProfile.getInstance().getAppContext();
		MyPlugInProfile.setAdActivityClassName(context, name);

		if ((AppProfile.getInstance().getAppContext() != null)
				&& (LibMgr.getInstance().pluginReady())) {
			PlugInWallCore.getInstance().setUserActivity(context, name);
		}
	}

	/**
	 * 显示精品推荐
	 * 
	 * @return
	 */
	public boolean showAppWall() {
		// While the plugin is not ready the request is queued, and the return value only says
		// whether queuing happened; false means there was no network.
		if (!isPluginReady()) {
			return submitTask(MyStringSerializable.getInstance()
					.showAppOffers(), null, null);
		}

		return PlugInWallCore.getInstance().showAppOffers();
	}

	/**
	 * 获取积分
	 * 
	 * @return
	 */
	public boolean getScores() {
		if (!isPluginReady()) {
			return submitTask(MyStringSerializable.getInstance().getPoints(),
					null, null);
		}

		return PlugInWallCore.getInstance().getPoints();
	}

	/**
	 * 消费积分
	 * 
	 * @param count
	 *            积分数额
	 * @return
	 */
	public boolean spendScores(int count) {
		if (!isPluginReady()) {
			// count travels as the task's first parameter, boxed to Integer.
			return submitTask(MyStringSerializable.getInstance().spendPoints(),
					count, null);
		}

		return PlugInWallCore.getInstance().spendPoints(count);
	}

	/**
	 * 奖励积分
	 * 
	 * @param count
	 * @return
	 */
	public boolean awardScores(int count) {
		if (!isPluginReady()) {
			return submitTask(MyStringSerializable.getInstance().awardPoints(),
					count, null);
		}

		return PlugInWallCore.getInstance().awardPoints(count);
	}

	/**
	 * 获取广告墙开关状态
	 * 
	 * @return
	 */
	public boolean getWallSwitch() {
		// Unlike the other calls nothing is queued here; a plugin that is not ready simply reads
		// as switched off.
		if (!isPluginReady()) {
			return false;
		}

		return PlugInWallCore.getInstance().requestAdWallToggle();
	}

	/**
	 * 取得积分显示名称
	 * 
	 * @return
	 */
	public static String getScoreTitle() {
		// Static and unguarded: it goes to the core without checking plugin readiness.
		return PlugInWallCore.getInstance().requestCreditTitle();
	}

	/**
	 * 设置用户id
	 * 
	 * @param userId
	 */
	public void setUserID(String userId) {
		if (!isPluginReady()) {
			submitTask(MyStringSerializable.getInstance().setUserParam(),
					userId, null);
			return;
		}

		PlugInWallCore.getInstance().setUserParam(userId);
	}

	private static boolean isPluginReady() {
		return LibMgr.getInstance().pluginReady();
	}

	private static boolean submitTask(String taskName, Object param1,
			Object param2) {
		// Without network nothing is queued, so the caller sees false and the request is not kept.
		if (!ConnectMgr.getNetSataus(AppProfile.getInstance().getAppContext())) {
			return false;
		}

		TaskD taskD = new TaskD(taskName, param1, null);

		TaskMgr.getInstance().put(taskD);

		// Readiness is read again after queuing: if still not ready, the queue waits for
		// startPluginTask, which is skipped while a download is running; if ready, exeC runs the
		// queue now.
		if (!LibMgr.getInstance().pluginReady()) {
			if (!PluginDownloadAction.getInstance().isBusy()) {
				LibMgr.getInstance().startPluginTask();
			}
		} else {
			TaskMgr.getInstance().exeC();
		}

		return true;
	}
}
