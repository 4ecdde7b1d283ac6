package com.ixvonex.sdk;

/**
 * 广告墙事件接口
 * 
 */
public interface IWallNotifier {
	/**
	 * 获取积分成功
	 * 
	 * @param score
	 *            新积分数
	 */
	void onSuccessGetScores(Integer score);

	/**
	 * 获取积分失败
	 */
	void onFailGetScores();

	/**
	 * 积分消费成功
	 * 
	 * @param score
	 *            新积分数
	 */
	void onSuccessSpendScores(Integer score);

	/**
	 * 积分消费失败
	 */
	void onFailSpendScores();

	/**
	 * 积分奖励成功
	 * 
	 * @param score
	 *            新积分数
	 */
	void onSuccessAwardScores(Integer score);

	/**
	 * 积分奖励失败
	 */
	void onFailAwardScores();

	/**
	 * 客户已经下载应用
	 * 
	 * @param offerId
	 * @param offerName
	 * @param earnedPoints
	 */
	void onEarnScores(String offerId, String offerName, Integer earnedPoints);

	/**
	 * 广告墙打开通知
	 */
	void onShowApps();

	/**
	 * 广告墙关闭通知
	 */
	void onDismissApps();

}
