/*
 * Singleton that drives the plugin lifecycle. startPluginTask asks the download action to fetch
 * the jar described by a PlugInDesc. onEventDownloadFinish, called back when that download ends,
 * loads the jar through a DexClassLoader and puts an instance of the core class into the bridge's
 * engine field. It then records the start time, initialises the bridge with the saved app id and
 * secret, and runs the calls queued in TaskMgr. BeExpired compares that start time with the
 * policy's expiry span. start must run before pluginFileReady or loadLib, because desc stays null
 * until then.
 */
package com.ixvonex.sdk.pluginmgr;

import android.content.Context;

import com.ixvonex.sdk.download.IPluginDownloadNotifier;
import com.ixvonex.sdk.download.PluginDownloadAction;
import com.ixvonex.sdk.taskmgr.TaskMgr;
import com.ixvonex.sdk.utils.AppPolicy;
import com.ixvonex.sdk.utils.MyPlugInProfile;
import com.ixvonex.sdk.utils.MyStringSerializable;

import java.io.File;
import java.util.Date;

import dalvik.system.DexClassLoader;

/**
 * 插件包管理：下载、加载、过期判断。
 */
public class LibMgr implements IPluginDownloadNotifier {
	private static LibMgr instance = null;

	private PlugInDesc desc = null;
	private Class<?> engineClass = null;

	public static final synchronized LibMgr getInstance() {
		if (instance == null) {
			instance = new LibMgr();
		}
		return instance;
	}

	public void start() {
		desc = new PlugInDesc();
	}

	public boolean pluginFileReady() {
		return desc.getPluginJarFile().isFile();
	}

	public boolean pluginReady() {
		return PlugInWallCore.getInstance().engine != null;
	}

	/**
	 * 从插件包加载广告墙核心类
	 * 
	 * @return
	 */
	public boolean loadLib() {
		try {
			File jarFile = desc.getPluginJarFile();
			// The jar's own directory serves as the optimized-output directory. This class's
			// loader is the parent, so plugin classes resolve the SDK's types, such as
			// IWallNotifier, through it.
			DexClassLoader loader = new DexClassLoader(jarFile.getPath(),
					jarFile.getParent(), null, LibMgr.class.getClassLoader());
			engineClass = loader.loadClass(MyStringSerializable.getInstance()
					.getAdWallCoreClazzName());
			return true;
		} catch (Exception e) {
			// Any failure, including a missing file or class, comes back as false instead of being
			// thrown.
			return false;
		}
	}

	public void initEngineClass() {
		try {
			// The engine is created only once, and later calls keep the existing instance. If
			// loadLib never succeeded, engineClass is null, the exception is swallowed and engine
			// stays unset.
			if (!pluginReady()) {
				PlugInWallCore.getInstance().engine = engineClass.getConstructor().newInstance();
			}
		} catch (Exception e) {
		}
	}

	public boolean BeExpired() {
		Date startTime = MyPlugInProfile.getPluginStartTime(AppProfile
				.getInstance().getAppContext());
		// Compares the milliseconds elapsed since the stored start time with the policy span. For
		// example, a start time of Date(0) makes almost any current time count as expired, which
		// the test uses to force a new download.
		return new Date().getTime() - startTime.getTime() > AppPolicy
				.policyExpiredTimes();
	}

	public void startPluginTask() {
		if (desc == null) {
			start();
		}
		PluginDownloadAction.getInstance().Start(
				AppProfile.getInstance().getAppContext(), desc, this);
	}

	@Override
	public void onEventDownloadFinish(boolean result, PlugInDesc desc) {
		// Returns early on a failed download, or when there is no engine and the jar cannot be
		// loaded. An engine that is already present skips reloading.
		if (!result || !(pluginReady() || loadLib())) {
			return;
		}

		Context context = AppProfile.getInstance().getAppContext();
		// Each successful download stamps the start time again, which restarts the expiry clock
		// that BeExpired reads.
		MyPlugInProfile.setPluginStartTime(context, new Date());
		initEngineClass();
		PlugInWallCore.getInstance().init(context,
				MyPlugInProfile.getAppProdId(context),
				MyPlugInProfile.getAppSecret(context));
		// Queued calls run last, after init has passed the app id and notifier to the plugin, so
		// they reach a configured engine.
		TaskMgr.getInstance().exeC();
	}
}
