/*
 * Forwards SDK calls to the loaded plugin object by reflection. Each public method passes a method
 * name, mostly read from MyStringSerializable, and its arguments to call. call finds a public
 * method with that name and invokes it with the argument array cut or padded with nulls to the
 * method's parameter count. LibMgr sets the engine field; until then every call returns null and
 * the boolean wrappers return false. The notifier is remembered so that init can pass it again to
 * a plugin that loads after setNotifier was called.
 */
package com.ixvonex.sdk.pluginmgr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixvonex.sdk.IWallNotifier;
import com.ixvonex.sdk.utils.MyPlugInProfile;
import com.ixvonex.sdk.utils.MyStringSerializable;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 与已加载插件的桥接，按方法名反射调用插件。
 */
public class PlugInWallCore {
	private static PlugInWallCore instance = null;

	/** 插件对象，LibMgr 加载后设置 */
	Object engine = null;
	private IWallNotifier notifier = null;
	private MyStringSerializable names = MyStringSerializable.getInstance();

	public static final synchronized PlugInWallCore getInstance() {
		if (instance == null) {
			instance = new PlugInWallCore();
		}
		return instance;
	}

	/**
	 * 调用插件方法，参数多于方法所需时截去。
	 * 
	 * @return 插件的返回值，插件未加载或调用失败时为 null
	 */
	public Object call(String name, Object... params) {
		if (engine == null) {
			return null;
		}
		try {
			// Methods are matched by name only, so with overloads the first one getMethods returns
			// is used, and that order is not specified.
			for (Method m : engine.getClass().getMethods()) {
				if (m.getName().equals(name)) {
					// Arrays.copyOf both truncates and pads. For example, two params for a
					// three-parameter method become (a, b, null).
					return m.invoke(engine, Arrays.copyOf(params, m.getParameterTypes().length));
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	private boolean callBoolean(String name, Object... params) {
		// Only a Boolean TRUE result counts. A null from a missing engine or a failed call becomes
		// false.
		return Boolean.TRUE.equals(call(name, params));
	}

	public void init(Context context, String appId, String appSecret) {
		call("init", context, appId, appSecret);
		if (notifier != null) {
			setNotifier(notifier);
		}
		String activityName = MyPlugInProfile.getAdActivityClassName(context);
		// An empty stored name skips the call, so no custom activity is passed to the plugin.
		if (activityName.length() > 0) {
			setUserActivity(context, activityName);
		}
	}

	public void setNotifier(IWallNotifier notifier) {
		this.notifier = notifier;
		call(names.setEarnPointsListener(), notifier);
	}

	public void setUserActivity(Context context, String name) {
		call("setUserActivity", context, name);
	}

	public boolean showAppOffers() {
		return callBoolean(names.showAppOffers());
	}

	public boolean getPoints() {
		return callBoolean(names.getPoints());
	}

	public boolean spendPoints(int count) {
		return callBoolean(names.spendPoints(), count);
	}

	public boolean awardPoints(int count) {
		return callBoolean(names.awardPoints(), count);
	}

	public boolean requestAdWallToggle() {
		return callBoolean(names.requestAdWallToggle());
	}

	public String requestCreditTitle() {
		// Returns null when the engine is absent or the call fails.
		return (String) call(names.requestCreditTitle());
	}

	public void setUserParam(String userId) {
		call(names.setUserParam(), userId);
	}

	public void activity_onCreate(Activity activity, Bundle bundle) {
		call(names.activity_onCreate(), activity, bundle);
	}

	public void activity_onRestoreInstanceState(Bundle bundle) {
		call(names.activity_onRestoreInstanceState(), bundle);
	}

	public void activity_onSaveInstanceState(Bundle bundle) {
		call(names.activity_onSaveInstanceState(), bundle);
	}

	public boolean activity_onKeyDown(int keyCode, KeyEvent event) {
		return callBoolean(names.activity_onKeyDown(), keyCode, event);
	}

	public void activity_onDestroy() {
		call(names.activity_onDestroy());
	}
}
