/*
 * Adapts the game's ISdkPlatform hooks to BDGameSDK. It reads app credentials from the misc ini
 * config, configures and initialises the SDK on the main thread, and forwards login, logout,
 * payment and exit results to native code through RelayNative. Most SDK calls are posted to the
 * main looper, so the methods return at once and outcomes arrive later through callbacks. Static
 * fields hold the SDK setting, the ad page, analytics and the credentials. mInit gates the
 * lifecycle forwards so they run only once init has created those objects, and mbInGame tracks
 * whether loginComplete has been seen.
 */
package com.alvelor.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.alvelor.base.ISdkPlatform;
import com.alvelor.impt.RelayNative;

import org.json.JSONException;
import org.json.JSONObject;

public class DKSdkPlatform extends ISdkPlatform {
	private static BDGameSDKSetting mBDGameSDKSetting = null;
	private static ActivityAdPage mActivityAdPage = null;
	private static ActivityAnalytics mActivityAnalytics = null;
	/**
	 * Set true by init once the ad page and analytics exist, and cleared when SDK init reports
	 * -10; doExit and the lifecycle methods check it.
	 */
	public static boolean mInit=false;
	public static boolean mNeedAutoPatch=false;
	/**
	 * Filled by readConfig; the AppId/AppKey pair configures the setting, while the Old pair goes
	 * to oldDKSdkSetting.
	 */
	private static String strAppId;
    private static String strAppKey;
    private static String strAppIdOld;
    private static String strAppKeyOld;
	public DKSdkPlatform(){
	}
	public static void setCurrentActivity(Activity aActivity){
		return;
	}
	
	/**
	 * True from loginComplete until logout, an account switch, a session loss or exit
	 * confirmation; login uses it to log out first.
	 */
	private boolean mbInGame=false;
	
	/**
	 * Adds COMBINE_LOGIN_COMPLETE_PARAM to the inherited msetSdkFunc set; called from initSDK.
	 */
	private void registerSdkFunc() {
		msetSdkFunc.add(SdkFuncTypes.COMBINE_LOGIN_COMPLETE_PARAM);
	}
	/**
	 * The BaiduDKInfo JSON must be read before the setting is built, because setAppID parses
	 * strAppId with Integer.valueOf, which throws if the id is missing or not numeric.
	 */
	@Override
	public boolean onActivityCreate(final Activity aActivity,Bundle savedInstanceState) {
		String DKInfo = ConfigSingle.getInstance().GetItemFromMiscIniConfig("BaiduDKInfo");
		this.readConfig(DKInfo);
		BDGameSDK.oldDKSdkSetting(strAppIdOld, strAppKeyOld);
		mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(Integer.valueOf(strAppId));// 设置app id
        mBDGameSDKSetting.setAppKey(strAppKey);
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE); // 使用正式环境
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);//设置竖屏,或者设置为BDGameSDKSetting.Orientation.LANDSCAPE横屏
        // BDGameSDK.init runs later on the main looper, so this method returns true before init
        // finishes. Only code -10 is handled: it calls init(aActivity), which sets mInit, then
        // logs and clears the flag, so mInit ends false.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
        	public void run()
        	{
        		BDGameSDK.init(aActivity, mBDGameSDKSetting, new IResponse<Void>() {
		            @Override
		            public void onResponse(int resultCode, String resultDesc, Void extraData) {	                
		                switch (resultCode) {
		                case -10: // init failed
		                	init(aActivity);
		                    RelayNative.LogMsg("sdk INIT_FAIL");
		                    DKSdkPlatform.mInit = false;
		                    break;
		                default:		                	
		                    break;
		                }
		            }
		        });
        	}
        });
		
		return true;
	}
	
	/**
	 * The base initSDK runs first, and then ISdkPlatform.sContext is passed to init; if sContext
	 * is null, init returns early and mInit is left unchanged.
	 */
	@Override
	public void initSDK(Activity aContext, String strInfo, Bundle savedInstanceState) {
		super.initSDK(aContext, strInfo, savedInstanceState);
		registerSdkFunc();
		init(ISdkPlatform.sContext);
		return;
	}
	
	/**
	 * Expects a JSON object with string keys AppId, AppKey, AppIdOld and AppKeyOld. getString
	 * throws on a missing key, so the error is logged and the fields after the failing key keep
	 * their earlier values.
	 */
	public void readConfig(String strInfo)
    {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(strInfo);
            strAppId    = jsonObj.getString("AppId");    
            strAppKey   = jsonObj.getString("AppKey");
            strAppIdOld    = jsonObj.getString("AppIdOld");    
            strAppKeyOld   = jsonObj.getString("AppKeyOld");     
  
        } catch (JSONException e) {
            RelayNative.LogMsg("parse sdk param error");
        }
        
    }
	
	/**
	 * Creates the analytics and ad page objects bound to the activity and registers both SDK
	 * listeners before setting mInit. This keeps the lifecycle forwards from seeing null objects
	 * once the flag is true.
	 */
	public void init(Activity aActivity) {
		if (aActivity == null) {
			return;
		}		
		mActivityAnalytics = new ActivityAnalytics(aActivity);
        mActivityAdPage = new ActivityAdPage(aActivity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
                //关闭广告之后，通常游戏应开始游戏，或继续后续流程
            }
        });
        setSuspendWindowChangeAccountListener();
        setSessionInvalidListener();
		DKSdkPlatform.mInit=true;
		return;
	}
	
	public boolean isLogined() {
        return BDGameSDK.isLogined();
    }
	
	/**
	 * Always returns 0. The result arrives later through RelayNative.OnLogin from logonGame, or
	 * only as a log line on cancel (-20) or failure (-21). An existing SDK session skips
	 * BDGameSDK.login and is reported directly.
	 */
	@Override
	public int login(final String strInfo) {
		// Logs out first when a game session is active, so native code gets OnLogout before the
		// new login result.
		if (mbInGame) {
			logout();
		}
		
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
        		if (BDGameSDK.isLogined()) {
        			logonGame();
                        
                } else {
                	BDGameSDK.login(new IResponse<Void>() {
        	            @Override
        	            public void onResponse(int resultCode, String resultDesc, Void extraData) {
        	                switch (resultCode) {
        	                    case -20: // login cancelled
        	                    	RelayNative.LogMsg("sdk login LOGIN_CANCEL");
        	                        break;
        	                    case 0: // login succeeded
        	                    	logonGame();
        	                        break;
        	                    case -21: // login failed
        	                    	RelayNative.LogMsg("sdk login LOGIN_FAIL");
        	                    	break;
        	                    default:
        	                        break;
        	                }
        	            }
        	        });
                }
			}
		});

		return 0;
	}
	
	/**
	 * Rechecks isLogined on the main thread, since the state may change between scheduling and
	 * running. It sends code 0 with JSON holding userId (the login uid) and extParam (the access
	 * token).
	 */
	public void logonGame() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				if (!BDGameSDK.isLogined()) {
					return;
				}
				JSONObject loginInfo = new JSONObject();
				try {
					loginInfo.put("userId",BDGameSDK.getLoginUid());
					loginInfo.put("extParam",BDGameSDK.getLoginAccessToken());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RelayNative.OnLogin(0, loginInfo.toString());
			}
		});
		
	}
	
	/**
	 * Returns -1 without touching the SDK when sContext is null. Otherwise it clears mbInGame at
	 * once and, on the main thread, ends any SDK session and always calls RelayNative.OnLogout.
	 */
	@Override
	public int logout() {
		if (sContext == null) {
			return -1;
		}
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				if (BDGameSDK.isLogined()) {
					 BDGameSDK.logout();
				}
				 RelayNative.OnLogout();
			}
		});
		mbInGame=false;
		return 0;
	}
	
	@Override
	public void loginComplete(String strData) {
		super.loginComplete(strData);
		mbInGame=true;
	}
	
	/**
	 * Returns false while mInit is unset; otherwise it shows the confirm dialog and returns true.
	 */
	@Override
	public boolean doExit() {
		if (!DKSdkPlatform.mInit) {
			return false;
		}
		showExitGameDialog();
		return true;
	}
	
	
	
	@Override
	public int pay(String strInfos) {
		// A negative base pay result returns -1 before anything is posted; otherwise the order
		// fields are read from mPayDescInfo.
		if (super.pay(strInfos) < 0) {
			return -1;
		}
		
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				// Joins account, server and order ids with colons; for example account 1001,
				// server 7 and order A9 give 1001:7:A9.
				String strExtInfo = mPayDescInfo.strAccountId + ":" + 
						mPayDescInfo.strServerId + ":" + mPayDescInfo.strOrderId;
				PayOrderInfo orderInfo = new PayOrderInfo();
		        orderInfo.setCooperatorOrderSerial(mPayDescInfo.strOrderId);   
		        orderInfo.setProductName(mPayDescInfo.strGoodName);
		        // strGoodsDiscount is parsed as the total price in cents, so a non-numeric value
		        // throws NumberFormatException inside the posted runnable. The ratio is fixed at
		        // 10.
		        long iPriceCent = Long.parseLong(mPayDescInfo.strGoodsDiscount);
		        orderInfo.setTotalPriceCent(iPriceCent);
		        orderInfo.setRatio(10);
		        orderInfo.setExtInfo(strExtInfo);
		        if (orderInfo != null) {
		            BDGameSDK.pay(orderInfo, null, new IResponse<PayOrderInfo>(){
		                @Override
		                public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
		                    // Only success (0) reaches native code, through OnPay with
		                    // {"ret":true}; failure (-31) is logged and other codes are ignored.
		                    switch (resultCode) {
		                        case -31: // payment failed
		                        	RelayNative.LogMsg("sdk PAY_FAIL");
		                        	break;
		                        case 0: // payment succeeded
		                        	try {
		                        		JSONObject jsonRes = new JSONObject();
				                		jsonRes.put("ret", true);

								RelayNative.OnPay(jsonRes.toString());

		                        	} catch (JSONException e) {
		                                e.printStackTrace();
		                            }
		                            break;
		                        default:
		                            break;
		                    }
		                }
		            });
		        }
			}
		});
		
        return 0;
	}
	
	@Override
	public int enter(String strFlag) {
		return 0;
	}
	
	/**
	 * Replaces the shared mActivityAdPage with a new instance on the UI thread, so later lifecycle
	 * forwards go to this instance.
	 */
	@Override
	public void popAdvert(String strInfo) {
		sContext.runOnUiThread(new Runnable() {
			public void run() {
				mActivityAdPage = new ActivityAdPage(ISdkPlatform.sContext, new ActivityAdPage.Listener() {
		            @Override
		            public void onClose() {
		                //关闭广告之后，通常游戏应开始游戏，或继续后续流程
		            }
		        });
			}
		});
		
	}
	
	/**
	 * The lifecycle forwards are skipped until mInit is true. Analytics receives only resume and
	 * pause, while the ad page also gets stop and destroy.
	 */
	@Override
	public void onResume() {		
		if (DKSdkPlatform.mInit) {
			mActivityAdPage.onResume();
			mActivityAnalytics.onResume();
		}
	}
	
	@Override
	public void onStop() {
		if (DKSdkPlatform.mInit) {
			mActivityAdPage.onStop();
		}
	}
	
	@Override
	public void onPause() {
		if (DKSdkPlatform.mInit) {
			mActivityAdPage.onPause();
	        mActivityAnalytics.onPause();
		}
	}
	
	@Override
	public void onDestroy() {
		if (DKSdkPlatform.mInit) {
			mActivityAdPage.onDestroy();
		}
	}
	
	/**
	 * Every result code logs native code out and clears mbInGame. Only code 0 then reports the
	 * newly switched account through logonGame.
	 */
	private void setSuspendWindowChangeAccountListener(){	
	    BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
	        @Override
	        public void onResponse(int resultCode, String resultDesc, Void extraData) {
	            switch (resultCode) {
	            case 0:
	            	RelayNative.OnLogout();
	            	mbInGame=false;
	                logonGame();
	                break;
	            case -21:
	                //change account failed
	            	RelayNative.OnLogout();
			mbInGame=false;
	                break;
	            default:
	            	RelayNative.OnLogout();
			mbInGame=false;
	                break;
	            }
	        }
	    });
	}
	
	
	/**
	 * Code 0 logs native code out and starts a fresh login with an empty info string; other codes
	 * are ignored.
	 */
	private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                if (resultCode == 0) {
                	RelayNative.OnLogout();
                	mbInGame=false;
                    login("");
                }
            }
        });
    }
	
	/**
	 * The dialog texts are string resources looked up by name through MResource. Confirming
	 * destroys the SDK on the UI thread, clears mbInGame and calls RelayNative.doExit, while
	 * cancel only dismisses the dialog.
	 */
	private void showExitGameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ISdkPlatform.sContext);
        builder.setMessage(MResource.getIdByName(ISdkPlatform.sContext.getApplicationContext(), "string", "exit_tip"));
        builder.setTitle(MResource.getIdByName(ISdkPlatform.sContext.getApplicationContext(), "string", "tip"));
        builder.setPositiveButton(MResource.getIdByName(ISdkPlatform.sContext.getApplicationContext(), "string", "confirm"),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {     
                	ISdkPlatform.sContext.runOnUiThread(new Runnable() {
						public void run() {
							BDGameSDK.destroy();
						}
					});
                	mbInGame=false;
                	RelayNative.doExit();
                }
            });
        builder.setNegativeButton(MResource.getIdByName(ISdkPlatform.sContext.getApplicationContext(), "string", "cancel"), null);
        builder.create().show();
    }
}
