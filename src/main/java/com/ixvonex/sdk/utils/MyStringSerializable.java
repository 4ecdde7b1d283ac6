/*
 * Singleton that holds method names as strings (activity lifecycle callbacks, plus points,
 * ad-source, sign-in and wall calls) together with one fully qualified connector class name, each
 * returned by its own getter. The names sit in instance fields, so serializing the instance
 * carries them along, while the static instance field is not serialized. Callers obtain the object
 * through getInstance, which creates it on first use.
 */
package com.ixvonex.sdk.utils;

import java.io.Serializable;

public class MyStringSerializable implements Serializable {
	/**
	 * Each lifecycle name is the prefix activity_ joined to the callback name; the getters return
	 * these fields unchanged.
	 */
	private String activityOnCreateName = "activity_onCreate";
	private String activityOnRestoreName = "activity_onRestoreInstanceState";
	private String activityOnSaveName = "activity_onSaveInstanceState";
	
	private String activityOnKeyDownName = "activity_onKeyDown";
	private String activityOnDestroyName= "activity_onDestroy";
	
	
	/**
	 * Several names come in pairs with and without a Block suffix, such as getPoints and
	 * getPointsBlock, and each member of a pair has its own field and getter.
	 */
	private String showAppOffersName = "showAppOffers";
	private String getPointsName = "getPoints";
	private String getPointsBlockName = "getPointsBlock";
	private String spendPointsName = "spendPoints";
	private String spendPointsBlockName = "spendPointsBlock";
	private String awardPointsName = "awardPoints";
	private String awardPointsBlockName = "awardPointsBlock";
	private String requestAdWallToggleName = "requestAdWallToggle";
	private String requestCreditTitleName = "requestCreditTitle";
	private String setUserParamName = "setUserParam";
	private String requestAdSourceBlockName = "requestAdSourceBlock";
	private String requestAdSourceName = "requestAdSource";
	
	private String requestAdSourceListBlockName = "requestAdSourceListBlock";
	private String requestAdSourceListName = "requestAdSourceList";
	
	private String requestAdEffectName = "requestAdEffect";
	private String setEarnPointsListenerName = "setEarnPointsListener";
	
	private String requestAppSignInListName = "requestAppSignInList";
	private String requestAppSignInEffectName = "requestAppSignInEffect";
	private String requestAppActiveName = "requestAppActive";
	
	/**
	 * Reads and writes go through the synchronized getInstance, so the null check and the creation
	 * happen as one step under the class lock.
	 */
	private static MyStringSerializable instance = null;
	
	/**
	 * Repeated calls return the same object, but a deserialized copy is a separate instance,
	 * because no readResolve is defined.
	 */
	public static final synchronized MyStringSerializable getInstance(){
		if(instance == null)
			instance = new MyStringSerializable();
		return instance;
	}
	
	/**
	 * Returned as a literal instead of a field, so this name is not part of the serialized state.
	 */
	public String getAdWallCoreClazzName(){		
		return "com.imopan.plugin.wall.WallConnector";
	}
	
	public String activity_onCreate(){
		return activityOnCreateName;
	}
	
	public String activity_onRestoreInstanceState(){
		return activityOnRestoreName;
	}

	public String activity_onSaveInstanceState(){
		return activityOnSaveName;
	}
	
	public String activity_onKeyDown(){
		return activityOnKeyDownName;
	}
	
	public String activity_onDestroy(){
		return activityOnDestroyName;
	}

	public String showAppOffers(){
		return showAppOffersName;
	}

	public String getPoints(){
		return getPointsName;
	}
	
	public String getPointsBlock(){
		return getPointsBlockName;
	}
	
	public String spendPoints(){
		return spendPointsName;
	}
	
	public String spendPointsBlock(){
		return spendPointsBlockName;
	}
	
	public String awardPoints(){
		return awardPointsName;
	}

	public String awardPointsBlock(){
		return awardPointsBlockName;
	}
	
	public String requestAdWallToggle(){
		return requestAdWallToggleName;
	}
	
	public String requestCreditTitle(){
		return requestCreditTitleName;
	}
	
	public String setUserParam(){
		return setUserParamName;
	}
	
	public String requestAdSourceBlock(){
		return requestAdSourceBlockName;
	}
	
	public String requestAdSource(){
		return requestAdSourceName;
	}
	
	
	public String requestAdSourceListBlock(){
		return requestAdSourceListBlockName;
	}
	
	public String requestAdSourceList(){
		return requestAdSourceListName;
	}
	
	public String requestAdEffect(){
		return requestAdEffectName;
	}
	
	public String setEarnPointsListener(){
		return setEarnPointsListenerName;
	}
	
	
	/**
	 * The semicolon after each of these last three bodies is an empty declaration and has no
	 * effect.
	 */
	public String requestAppSignInList(){
		return requestAppSignInListName;
	};
	
	public String requestAppSignInEffect(){
		return requestAppSignInEffectName;
	};
	
	public String requestAppActive(){
		return requestAppActiveName;
	};
	
	
}
