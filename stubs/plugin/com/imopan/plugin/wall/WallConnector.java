/*
 * Plugin class that the SDK loads from the served jar. It keeps per-user point balances in an
 * in-memory HashMap, so they last only as long as the process, and it answers every bridged call
 * at once through the listener. showAppOffers starts the custom activity if one was set, otherwise
 * MpWallActivity.
 */
package com.imopan.plugin.wall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixvonex.sdk.IWallNotifier;
import com.ixvonex.sdk.MpWallActivity;

import java.util.HashMap;

/**
 * Stand-in for the ad network's wall plugin, which the SDK downloads and loads
 * at run time. It keeps each user's score balance here instead of on the ad
 * network's servers, and shows a plain wall screen with the score title and
 * balance. The build compiles it into target/plugin.jar, which
 * stubs.PluginServer serves.
 */
public class WallConnector {
	private Context context;
	private String appId;
	private String activityName = "";
	private String userId = "";
	private HashMap<String, Integer> balances = new HashMap<String, Integer>();
	private IWallNotifier notifier;
	private Activity activity;
	private TextView view;

	public void init(Context context, String appId, String appSecret) {
		this.context = context;
		this.appId = appId;
	}

	public void setEarnPointsListener(IWallNotifier notifier) {
		this.notifier = notifier;
	}

	public void setUserActivity(Context context, String name) {
		activityName = name;
	}

	public void setUserParam(String userId) {
		this.userId = userId;
	}

	public boolean requestAdWallToggle() {
		return appId != null && appId.length() > 0;
	}

	public String requestCreditTitle() {
		return "Points";
	}

	private int balance() {
		Integer balance = balances.get(userId);
		return balance == null ? 0 : balance;
	}

	public boolean getPoints() {
		if (notifier != null) {
			notifier.onSuccessGetScores(balance());
		}
		return true;
	}

	public boolean awardPoints(int count) {
		boolean done = count >= 0;
		if (done) {
			balances.put(userId, balance() + count);
		}
		if (notifier != null) {
			if (done) {
				notifier.onSuccessAwardScores(balance());
			} else {
				notifier.onFailAwardScores();
			}
		}
		return done;
	}

	public boolean spendPoints(int count) {
		boolean done = count >= 0 && count <= balance();
		if (done) {
			balances.put(userId, balance() - count);
		}
		if (notifier != null) {
			if (done) {
				notifier.onSuccessSpendScores(balance());
			} else {
				notifier.onFailSpendScores();
			}
		}
		return done;
	}

	public boolean showAppOffers() {
		Intent intent = new Intent();
		intent.setClassName(context, activityName.length() > 0 ? activityName : MpWallActivity.class.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public void activity_onCreate(Activity activity, Bundle bundle) {
		this.activity = activity;
		view = new TextView(activity);
		view.setText(requestCreditTitle() + ": " + balance());
		activity.setContentView(view);
		if (notifier != null) {
			notifier.onShowApps();
		}
	}

	public void activity_onSaveInstanceState(Bundle bundle) {
		bundle.putCharSequence("wall", view.getText());
	}

	public void activity_onRestoreInstanceState(Bundle bundle) {
		view.setText(bundle.getCharSequence("wall"));
	}

	public boolean activity_onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		activity.finish();
		return true;
	}

	public void activity_onDestroy() {
		activity = null;
		if (notifier != null) {
			notifier.onDismissApps();
		}
	}
}
