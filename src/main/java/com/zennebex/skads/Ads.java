/*
 * Bridges a Cocos2d-x game to several ad, offer-wall, analytics and feedback SDKs through one
 * lazily created singleton. Most static shared* entry points hop to the UI thread with
 * runOnUiThread and call the matching instance method. SDK callbacks travel back by posting the
 * native shared* methods with runOnGLThread. initWithActivity must run first, because every other
 * path reads the stored activity or its root frame layout. Interstitial events rotate round-robin
 * through networks registered per event id, throttled by a minimum delay in seconds, while banner,
 * rewarded-video, offer-wall and analytics calls go straight to their SDKs, gated by boolean flags
 * set during init.
 */
package com.zennebex.skads;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.appnext.appnextinterstitial.InterstitialManager;
import com.appnext.appnextinterstitial.OnAdClicked;
import com.appnext.appnextinterstitial.OnAdClosed;
import com.appnext.appnextinterstitial.OnAdError;
import com.appnext.appnextinterstitial.OnAdLoaded;
import com.appnext.appnextinterstitial.OnVidoeEnded;
import com.apptentive.android.sdk.Apptentive;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Ads {
	private static final String TAG = "skads.Ads";
	/**
	 * Stays null until initWithActivity; getActivity() then backs every runOnUiThread hop and
	 * every SDK call that needs a context.
	 */
	private Cocos2dxActivity _activity = null;
	private static Ads sharedInstance = null;
    private FrameLayout _rootFramelayout;
    
    //video rewarded networks
	private final static int REWARDED_VIDEO_NETWORK_ADCOLONY	= 3;
	/**
	 * Rewarded-video ids accepted by showRewardedVideo and isRewardedVideoAvailable and sent with
	 * each reward to the native side: 3 for the generic AdColony zone, 11 for the free-health
	 * zone.
	 */
	private final static int REWARDED_VIDEO_NETWORK_ADCOLONY_HEALTH	= 11;
	//offer wall networks
	private final static int OFFERWALL_NETWORK_FYBER = 8;
	//interstitial networks
	private final static int INTERSTITIAL_NETWORK_ADMOB			= 0;
	/**
	 * These are the values matched by the switch in onEvent; addNetworkToEvent stores the same
	 * ints in each event's rotation.
	 */
	private final static int INTERSTITIAL_NETWORK_CHARTBOOST	= 1;
	private final static int INTERSTITIAL_NETWORK_APPLOVIN		= 2;
	private final static int INTERSTITIAL_NETWORK_APPNEXT		= 9;
	private final static int INTERSTITIAL_NETWORK_NATIVEX		= 10;
	//banner networks
	private final static int BANNER_NETWORK_ADMOB	= 0;
	//rate incentives
	private final static int RATE_INCENTIVE_APPTENTIVE		= 4;
	
	
	//ad networks
	private final static int AD_NETWORK_APPLOVIN 	= 2;
	private final static int AD_NETWORK_FLURRY		= 5;
	/**
	 * Value 8 is both the onEvent case that opens the Fyber offer wall and the network id sent
	 * with each coin delta to sharedOnOfferWallSuccess.
	 */
	private final static int AD_NETWORK_FYBER 		= 8;
	
	private final static int AD_NETWORK_ADMOB		= 0;
	private final static int AD_NETWORK_CHARTBOOST	= 1;
	private final static int AD_NETWORK_ADCOLONY	= 3;
	private final static int AD_NETWORK_TAPJOY		= 4;
	
    //pending Flurry event parameters
    private static HashMap<String,String> eventParams = new HashMap<String, String>();

	
	/**
	 * For each event id, the ordered list of distinct network ids to rotate through; filled by
	 * addNetworkToEvent only before the first onEvent, so lists never change once rotation starts.
	 */
	private HashMap<String, ArrayList<Integer> > _networksForEachEvent 	= new HashMap<String, ArrayList<Integer> >();
	/**
	 * For each event id, the list index onEvent tries next; a missing entry means 0.
	 */
	private HashMap<String, Integer> _nextNetworkForEachEvent = new HashMap<String, Integer>();
	
	//the first event creates the map of networks, then map is locked
	private boolean _firstEventFired = false;
	/**
	 * Epoch seconds of the last event whose chosen network counted as ready; starting at 0 lets
	 * the first event pass the delay check.
	 */
	long _lastEventTime = 0;
    /**
     * Minimum gap in seconds between throttled events, 60 by default; a value of 0 or less
     * effectively turns the throttle off.
     */
    int _minDelayBetweenEvents = 60;
	
	private InterstitialAd 		_adMobInterstitial = null;
	private AdView 				_adMobBanner = null;
	/**
	 * Smart-banner height in pixels, measured once in initAdMob; stays 0 when no banner was
	 * created.
	 */
	private int					_adMobBannerHeight = 0;
	/**
	 * Set only after Chartboost has started and received its first onStart; gates interstitial
	 * display, More Apps, and forwarding of lifecycle and back-press calls.
	 */
	private boolean				_chartboostStarted = false;
	private AppLovinSdk 		_appLovinSdk = null;
	private AppLovinInterstitialAdDialog	_appLovinInterstitial = null;
	/**
	 * True once initAdColony passed its id check and built both ad objects; gates AdColony.resume
	 * and AdColony.pause.
	 */
	private boolean 			_adColonyConfigured = false;
	private String 				_adColonyZoneId = "";
	/**
	 * Availability flags are written by the AdColony availability listener; remaining counts by
	 * that listener and by each ad listener after an attempt finishes. isRewardedVideoAvailable
	 * needs both a true flag and a positive count.
	 */
	private boolean				_adColonyV4VCAvailable = false;
    private int                 _adColonyRemainingV4VC = 0;
    private boolean     	 	_adColonyV4VCHealthAvailable = false;
	protected int                 _adColonyRemainingV4VCHealth = 0;
    private AdColonyAdListener 	_AdColonyAdlistener;
    private AdColonyV4VCListener _AdColonyV4VCListener;
    /**
     * Current rewarded ad objects; each is rebuilt two seconds after its attempt finishes by the
     * runnables below, so later show() calls use a fresh object.
     */
    private AdColonyV4VCAd v4vc_ad;
    private AdColonyV4VCAd v4vc_freeHealth;
    /**
     * Created inside initAdColony on its calling thread, the UI thread when reached through
     * sharedInitAdColony, so the delayed rebuilds run on that thread's looper.
     */
    private Handler _adColonyHandler;
    private Runnable _adColonyRunnable;
    private String _adColonyFreeHealthId;
	private AdColonyAdListener _AdColonyAdlistenerHealth;
	private Runnable _adColonyRunnableHealth;
	private String _AppNextPlacementID;
	private boolean _appNextStarted = false;
	/**
	 * Starts true and nothing in this class changes it, so onStart and onStop always forward to
	 * Apptentive.
	 */
	private boolean _apptentiveStarted = true;
	/**
	 * Request code passed to startActivityForResult when onEvent opens the Fyber offer wall.
	 */
	private final static int OFFERWALL_REQUEST_CODE = 12345;
	private boolean _fyberStarted = false;
	/**
	 * Placement used for the fetch, the readiness check and the show; null until initNativeX
	 * accepts non-empty values.
	 */
	private String _nativeXPlacementName = null;



	/**
	 * Protected so that code outside the package and its subclasses reaches the instance through
	 * shared().
	 */
	protected Ads() {
	}
	
	/**
	 * Lazily creates the instance on the first call; every later call returns that same object.
	 */
	public static Ads shared() {
		if (sharedInstance == null)
			sharedInstance = new Ads();
		return sharedInstance;
	}
	
	/**
	 * Must run before any shared* method that posts work, since those call
	 * getActivity().runOnUiThread and would otherwise hit a null activity. Also caches the root
	 * frame layout that initAdMob attaches the banner to.
	 */
	public void initWithActivity(Cocos2dxActivity activity){
		_activity = activity;
		_rootFramelayout = activity.getRootFrameLayout();
	}
	
	public Cocos2dxActivity getActivity() {
		return _activity;
	}
	
	/**
	 * Posts to the UI thread because initAdMob creates views and adds them to the layout.
	 */
	public static void sharedInitAdMob(final String bannerUnitId, final String interstitialUnitId) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().initAdMob(bannerUnitId, interstitialUnitId);
			}
		});
	}
	/**
	 * Builds a top-aligned smart banner, attaches it hidden and starts loading it, then creates an
	 * interstitial that reloads after every close so a later onEvent can find it loaded. An empty
	 * id skips that ad type; a null id throws from length().
	 */
	public void initAdMob(String bannerUnitId, String interstitialUnitId) {		
		if (bannerUnitId.length() > 0) {
			_adMobBanner = new AdView(_activity);
			_adMobBanner.setAdUnitId(bannerUnitId);
			_adMobBanner.setAdSize(AdSize.SMART_BANNER);        
			
			// Create a container layout so that the adView can be aligned to the top
			RelativeLayout adViewLayout = new RelativeLayout(_activity);
			RelativeLayout.LayoutParams adViewLayoutParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adViewLayout.addView(_adMobBanner, adViewLayoutParams);
			_rootFramelayout.addView(adViewLayout);
			// Starts hidden; showBanner and hideBanner only toggle this visibility and never
			// reload the ad.
			_adMobBanner.setVisibility(AdView.GONE);
			_adMobBanner.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.i(TAG, "AdMob banner loaded ad");
				}
				
				@Override
				public void onAdFailedToLoad(int errorcode) {
					Log.i(TAG, "AdMob banner failed to load ad");
          
				}
			});
			// Initiate a generic request to load it with an ad.      
			AdRequest adRequest = new AdRequest.Builder().build();
			_adMobBanner.loadAd(adRequest);     
			 // Read from the requested AdSize right after loadAd, so the value does not depend on
			 // whether an ad ever loads; for SMART_BANNER the result depends on the device screen.
			 _adMobBannerHeight =  _adMobBanner.getAdSize().getHeightInPixels(_activity);
			 
		}
		if (interstitialUnitId.length() > 0) {
			_adMobInterstitial = new InterstitialAd(_activity);
			_adMobInterstitial.setAdUnitId(interstitialUnitId);
			
			_adMobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.i(TAG, "AdMob interstitial loaded");				
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.i(TAG, "AdMob interstitial failed to load");				
				}
				
				@Override
				public void onAdOpened() {
					Log.i(TAG, "AdMob interstitial opened");
					// Native notifications are posted to the Cocos2d-x GL thread rather than
					// called from the SDK callback thread; the same pattern repeats in every
					// callback below.
					_activity.runOnGLThread(new Runnable() {
						public void run() {
							Ads.sharedOnWillPresentInterstitial();              							
						}
					});
				}
				
				@Override
				public void onAdClosed() {
					Log.i(TAG, "AdMob interstitial closed");
		            // A new request starts before the game hears of the dismissal, so the ad can
		            // load while play resumes and the next AdMob turn in onEvent may show at once.
		            AdRequest adRequest = new AdRequest.Builder().build();
		            _adMobInterstitial.loadAd(adRequest);
					_activity.runOnGLThread(new Runnable() {
						public void run() {
							Ads.sharedOnDidDismissInterstitial();
						}
					});
					
				}
			});
			// Initiate a generic request to load it with an ad.      
			AdRequest adRequest = new AdRequest.Builder().build();
			_adMobInterstitial.loadAd(adRequest);				
			
		}
	}
	
	public static void sharedInitChartboost(final String appId, final String appSignature) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().initChartboost(appId, appSignature);
			}
		});
	}
	/**
	 * Requires both values; otherwise nothing starts and _chartboostStarted stays false, so
	 * onEvent's Chartboost turn shows nothing without clearing wasReady and lifecycle calls are
	 * not forwarded.
	 */
	public void initChartboost(final String appId, final String appSignature) {		
	  	if (appId.length() != 0 && appSignature.length() != 0) {
	        Chartboost.startWithAppId(_activity, appId, appSignature);
	        Chartboost.setImpressionsUseActivities(true);
	        // The delegate brackets each displayed interstitial with the same native will-present
	        // and did-dismiss calls the other networks use; cache and load-failure events are only
	        // logged.
	        Chartboost.setDelegate(new ChartboostDelegate () {
	            @Override
	            public void didCacheInterstitial(String location) {
	                Log.i(TAG, "CHARTBOOST DID CACHE INTERSTITIAL '" + (location != null ? location : "null") );
	            }

				@Override
				public boolean shouldDisplayInterstitial(String location) {
					 Log.i(TAG, "CHARTBOOST SHOULD DISPLAY INTERSTITIAL '"+ (location != null ? location : "null"));

					_activity.runOnGLThread(new Runnable() {
						public void run() {
							Ads.sharedOnWillPresentInterstitial();
						}
					});

					// Returning true lets Chartboost show the interstitial, after the will-present
					// notification has been posted.
					return true;
				}

	            @Override
	            public void didDismissInterstitial(String location) {
	                Log.i(TAG, "CHARTBOOST DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
	    			_activity.runOnGLThread(new Runnable() {
	    				public void run() {
	    					Ads.sharedOnDidDismissInterstitial();
	    				}
	    			});
    
	            }

	            @Override
	            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	                Log.i(TAG, "CHARTBOOST DID FAIL TO LOAD INTERSTITIAL '"+ (location != null ? location : "null") + " Error: " + error.name());
	            }
	            
	        });
	        
	        // Later lifecycle calls reach Chartboost through onStart, onResume, onPause, onStop
	        // and onDestroy, but only once _chartboostStarted is set below.
	        Chartboost.onCreate(_activity);
	        Chartboost.onStart(_activity);
			// The "Default" location cached here is the one onEvent checks with hasInterstitial
			// and then shows.
			Chartboost.cacheInterstitial("Default");
	        
	        _chartboostStarted = true;
		}
	}
	
	public static void sharedInitAppLovin(final String key) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG,"AppLovin shared called");
				Ads.shared().initAppLovin(key);
			}
		});
	}
	/**
	 * The key is only checked for a log message; the SDK initializes whether it is empty or not.
	 * Load events are only logged, while display and hide reach the native present and dismiss
	 * hooks.
	 */
	public void initAppLovin(String key) {		
	  	if (key.length() == 0) {			
			Log.i(TAG,"AppLovin no key specified (not required anymore)");			
		}
		Log.i(TAG,"AppLovin initializing");
		AppLovinSdk.initializeSdk(_activity);
		_appLovinSdk = AppLovinSdk.getInstance(_activity);
        _appLovinInterstitial = AppLovinInterstitialAd.create(_appLovinSdk, _activity);
        _appLovinInterstitial.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                Log.i(TAG, "AppLovin interstitial received ad");
            }
            @Override
            public void failedToReceiveAd(final int code) {
                Log.i(TAG, "AppLovin interstitial failed to receive ad" );
            }
        });
        _appLovinInterstitial.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(final AppLovinAd ad) {
                Log.i(TAG, "AppLovin ad displayed");
    			_activity.runOnGLThread(new Runnable() {
    				public void run() {
    					Ads.sharedOnWillPresentInterstitial();
    				}
    			});
            }
            @Override
            public void adHidden(final AppLovinAd ad) {
                Log.i(TAG, "AppLovin ad hidden");
    			_activity.runOnGLThread(new Runnable() {
    				public void run() {
    					Ads.sharedOnDidDismissInterstitial();
    				}
    			});
            }
        });

	}

    public static void sharedInitAdColony(final String appId, final String zoneId, final String freeHealthId) {
        Ads.shared().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Ads.shared().initAdColony(appId, zoneId, freeHealthId);
            }
        });
    }

    /**
     * Returns early when appId or zoneId is empty, leaving _adColonyConfigured false. freeHealthId
     * is not checked; it is passed to configure and used as the second zone.
     */
    public void initAdColony(final String appId, final String zoneId, final String freeHealthId) {
        if(appId.length() <= 0 || zoneId.length() <= 0){
            return;
        }

        _adColonyZoneId = zoneId;
        _adColonyFreeHealthId = freeHealthId;

        _adColonyHandler = new Handler();

        // The runnables read _AdColonyAdlistener and _AdColonyAdlistenerHealth when they run, not
        // when they are created, so those fields being assigned further down has no effect here.
        _adColonyRunnable = new Runnable() {
            @Override
            public void run() {
                v4vc_ad = new AdColonyV4VCAd(_adColonyZoneId).withListener(_AdColonyAdlistener).withConfirmationDialog().withResultsDialog();
            }
        };

		_adColonyRunnableHealth = new Runnable() {
			@Override
			public void run() {
				v4vc_freeHealth = new AdColonyV4VCAd(_adColonyFreeHealthId).withListener(_AdColonyAdlistenerHealth);
			}
		};

        // Configures AdColony with both zones so availability changes and remaining counts are
        // reported for each of them.
        AdColony.configure(_activity, "version:1.0,store:google", appId, zoneId, freeHealthId);

        _AdColonyV4VCListener = new AdColonyV4VCListener() {
            @Override
            public void onAdColonyV4VCReward(final AdColonyV4VCReward reward) {

                Log.i(TAG, "AdColony reward received: (" + reward.name() + ")");

				// A reward named exactly "Health" is reported under network 11 and any other name
				// under 3; the amount is passed through unchanged.
				if(reward.name().equals("Health")){
					_activity.runOnGLThread(new Runnable() {
						public void run() {
							Ads.sharedOnVideoRewardReceived(REWARDED_VIDEO_NETWORK_ADCOLONY_HEALTH, reward.amount());
						}
					});
				}
				else{
					_activity.runOnGLThread(new Runnable() {
						public void run() {
							Ads.sharedOnVideoRewardReceived(REWARDED_VIDEO_NETWORK_ADCOLONY, reward.amount());
						}
					});
				}
            }
        };

        AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
            @Override
            public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
                Log.i(TAG, "AdColony "+ zoneId + " availability changed to " + ((available) ? "AVAILABLE" : "UNAVAILABLE"));

                // A zone that matches neither stored id is only logged; if both fields hold the
                // same id, both blocks below update.
                if (zoneId != null && zoneId.equals(_adColonyZoneId) && available) {
                    _adColonyV4VCAvailable = true;
                    // The remaining count is refreshed only when the generic zone reports
                    // available. When it reports unavailable, only its flag is cleared.
                    _adColonyRemainingV4VC = AdColony.getRemainingV4VCForZone(_adColonyZoneId);
                    Log.i(TAG, "AdColony " + zoneId + " (generic) _adColonyRemainingV4VC changed to " + _adColonyRemainingV4VC);
                }
                else if (zoneId != null && zoneId.equals(_adColonyZoneId)) {
                    _adColonyV4VCAvailable = false;
                }

                if (zoneId != null && zoneId.equals(_adColonyFreeHealthId) && available) {
                    _adColonyV4VCHealthAvailable = true;
                    _adColonyRemainingV4VCHealth = AdColony.getRemainingV4VCForZone(_adColonyFreeHealthId);
                    Log.i(TAG, "AdColony " + zoneId + " (free health) _adColonyRemainingV4VCHealth changed to " + _adColonyRemainingV4VCHealth);
                }
                else if (zoneId != null && zoneId.equals(_adColonyFreeHealthId)) {
                    _adColonyV4VCHealthAvailable = false;
                }

            } });

        AdColony.addV4VCListener(_AdColonyV4VCListener);

        // Assigned after the availability listener is registered but before the initial ad objects
        // are built below, which take the listener's value when constructed.
        _AdColonyAdlistener = new AdColonyAdListener() {
            @Override
            public void onAdColonyAdStarted(final AdColonyAd ad) {
                // Ad started
                Log.i(TAG, "AdColony ad started");
                _activity.runOnGLThread(new Runnable() {
                    public void run() {
                        Ads.sharedOnWillPresentInterstitial();
                    }
                });
            }

            @Override
            public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
			    Log.i(TAG, "AdColony ad finished");
                // Refreshed after every finished attempt, so isRewardedVideoAvailable sees the new
                // remaining count without waiting for an availability change.
                _adColonyRemainingV4VC = AdColony.getRemainingV4VCForZone(_adColonyZoneId);
                Log.i(TAG, "AdColony " + zoneId + " _adColonyRemainingV4VC changed to " + _adColonyRemainingV4VC);
                // recreate the ad shortly after it finished
                _adColonyHandler.postDelayed(_adColonyRunnable, 2000);
                _activity.runOnGLThread(new Runnable() {
                    public void run() {
                        Ads.sharedOnDidDismissInterstitial();
                    }
                });

            }
        };
		
		// Same flow as the generic listener, applied to the free-health zone: its own count, its
		// own rebuild runnable, and the same native present and dismiss hooks.
		_AdColonyAdlistenerHealth = new AdColonyAdListener() {
            @Override
            public void onAdColonyAdStarted(final AdColonyAd ad) {
                // Ad started
                Log.i(TAG, "AdColony ad started");
                _activity.runOnGLThread(new Runnable() {
                    public void run() {
                        Ads.sharedOnWillPresentInterstitial();
                    }
                });
            }

            @Override
            public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
			    Log.i(TAG, "AdColony ad finished");
                _adColonyRemainingV4VCHealth = AdColony.getRemainingV4VCForZone(_adColonyFreeHealthId);
                Log.i(TAG, "AdColony " + _adColonyFreeHealthId + " _adColonyRemainingV4VCHealth changed to " + _adColonyRemainingV4VCHealth);
                _adColonyHandler.postDelayed(_adColonyRunnableHealth, 2000);
                _activity.runOnGLThread(new Runnable() {
                    public void run() {
                        Ads.sharedOnDidDismissInterstitial();
                    }
                });

            }
        };

        //prepare the rewarded ads
        v4vc_ad = new AdColonyV4VCAd(_adColonyZoneId).withListener(_AdColonyAdlistener).withConfirmationDialog().withResultsDialog();
		// Built only now, after both listener fields are set, because withListener receives the
		// field value at this point. Unlike the generic ad, this one has no confirmation or
		// results dialog.
		v4vc_freeHealth = new AdColonyV4VCAd(_adColonyFreeHealthId).withListener(_AdColonyAdlistenerHealth);

        // Set last, so resume and pause are forwarded only after every AdColony object exists.
        _adColonyConfigured = true;
    }

	public static void sharedInitFyber(final String securityToken, final String appId) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().initFyber(securityToken, appId);
			}
		});
	}
	/**
	 * Needs both values. A RuntimeException from SponsorPay.start is logged and leaves
	 * _fyberStarted false, which also keeps onResume from requesting coins and onEvent from
	 * opening the offer wall.
	 */
	public void initFyber(final String securityToken, final String appId) {
	  	if(appId.length() == 0 || securityToken.length() == 0) { return; }
		try {
			SponsorPay.start(appId, null, securityToken, _activity);
			_fyberStarted = true;
		} catch (RuntimeException e) {
			Log.d(TAG, e.getLocalizedMessage());
			_fyberStarted = false;
		}
	}

	
	public static void sharedInitTapJoy(final String appId, final String secretKey) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().initTapJoy(appId, secretKey);
			}
		});
	}
	
	/**
	 * Connects only when both values are non-empty; no flag is kept, and nothing else in this
	 * class calls Tapjoy.
	 */
	public void initTapJoy(final String appId, final String secretKey) {
	  	if(appId.length() <= 0 || secretKey.length() <= 0) { return; }
		
	  	TapjoyConnect.requestTapjoyConnect(_activity, appId, secretKey);	
	}
	
	public static void sharedInitFlurry(final String appKey) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().initFlurry(appKey);
			}
		});
	}
	
	/**
	 * Skips on an empty key; otherwise turns on verbose Flurry logging before init. The logging
	 * methods below check for an active session rather than a flag.
	 */
	public void initFlurry(final String appKey) {
	  	if(appKey.length() <= 0) { return; }
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogLevel(Log.VERBOSE);
        FlurryAgent.setLogEvents(true);
 		FlurryAgent.init(_activity, appKey);
	}
	
	public static void sharedInitAppNext(final String placementID) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().initAppNext(placementID);
			}
		});
	}
	
	/**
	 * Installs callbacks that only log and records the placement. There is no id check, so even an
	 * empty placement sets _appNextStarted and onEvent will try to show it.
	 */
	public void initAppNext(final String placementID) {
        InterstitialManager.setOnVideoEndedCallback(new OnVidoeEnded(){
    		public void videoEnded() {	//video ended
                Log.v(TAG, "AppNext OnVidoeEnded");
            }
        });
        InterstitialManager.setOnAdLoadedCallback(new OnAdLoaded(){
            public void adLoaded() {	//loaded
                Log.v(TAG, "AppNext adLoaded");
            }
        });
        InterstitialManager.setOnAdClickedCallback(new OnAdClicked(){
            public void adClicked() {	//user-click
                Log.v(TAG, "AppNext adClicked");
            }
        });
        InterstitialManager.setOnAdClosedCallback(new OnAdClosed(){
            public void onAdClosed() {	//ad-closed
                Log.v(TAG, "AppNext onAdClosed");
            }
        });
        InterstitialManager.setOnAdErrorCallback(new OnAdError(){
            public void adError(String error) {	//error to load Ads
                Log.v(TAG, "AppNext adError " + error);
            }
        });
        Log.v(TAG, "Starting AppNext interstitial");
    	_AppNextPlacementID = placementID;
        _appNextStarted = true;

	}

    public static void sharedInitNativeX(final String appId, final String placementName) {
        Ads.shared().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Ads.shared().initNativeX(appId, placementName);
            }
        });
    }

    /**
     * Needs both values. The placement is stored before the session exists; onEvent shows a
     * NativeX ad only when isAdReady reports true for it.
     */
    public void initNativeX(final String appId, final String placementName) {
        if(appId.length() <= 0 || placementName.length() <= 0) { return; }
		_nativeXPlacementName = placementName;
		MonetizationManager.createSession(_activity, appId, new SessionListener(){

			@Override
			public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String sessionId) {
				if (success){
					Log.i(TAG, "NativeX session create complete");
					// The ad is fetched only after a successful session; fetch results are logged
					// and never reach the native side.
					MonetizationManager.fetchAd(_activity, _nativeXPlacementName, new OnAdEventV2() {
						@Override
						public void onEvent(AdEvent event, AdInfo adInfo, String error) {
							switch (event){
								case FETCHED:{
									Log.v(TAG, "Placement: " + adInfo.getPlacement());
									break;
								}
								case ERROR:{
									Log.e(TAG, "Placement: " + adInfo.getPlacement() + " Error: " + error);
									break;
								}
								case NO_AD:{
									Log.e(TAG,"Placement: " + adInfo.getPlacement() + " : No Ads");
									break;
								}
								default:
									break;
							}
						}
					});
				}
				else{
					Log.e(TAG,"NativeX session creation failed");
				}
			}
		});
	}
    static void sharedSetMinDelayBetweenEvents(int delaySecs) {
        Ads.shared().setMinDelayBetweenEvents(delaySecs);
    }
    
    /**
     * Takes seconds, which onEvent compares against epoch seconds; runs on the caller's thread
     * because the shared wrapper does not post.
     */
    public void setMinDelayBetweenEvents(int delaySecs) {
        _minDelayBetweenEvents = delaySecs;
    }
    
    
	public static void sharedShowBanner(final int bannerNetwork) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().showBanner(bannerNetwork);
			}
		});
	}
	
	/**
	 * Only AdMob, id 0, has a banner; other ids, or a banner that was never created, are ignored.
	 */
	public void showBanner(int bannerNetwork) {
		if (bannerNetwork == BANNER_NETWORK_ADMOB && _adMobBanner != null) {			
			_adMobBanner.setVisibility(AdView.VISIBLE);			
		}		
	}   
	
	
	public static void sharedHideBanner(final int bannerNetwork) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().hideBanner(bannerNetwork);
			}
		});
	}
	
	public void hideBanner(int bannerNetwork) {
		if (bannerNetwork == BANNER_NETWORK_ADMOB && _adMobBanner != null) {
			_adMobBanner.setVisibility(AdView.GONE);
		}
	}

	public static float sharedGetBannerHeight(int bannerNetwork) {
		return Ads.shared().getBannerHeight(bannerNetwork);
	}
	
	/**
	 * Returns the pixel height cached at init whether or not the banner is visible, or 0 for any
	 * other network or when there is no banner.
	 */
	public float getBannerHeight(int bannerNetwork) {		
		if (bannerNetwork == BANNER_NETWORK_ADMOB && _adMobBanner != null) {
			return _adMobBannerHeight;			
		}		
		return 0;
	}


	/**
	 * Runs on the caller's thread, unlike sharedOnEvent, which posts to the UI thread.
	 */
	public static void sharedAddNetworkToEvent(int interstitialNetwork, final String eventId) {
		Ads.shared().addNetworkToEvent(interstitialNetwork, eventId);
	}
	
	/**
	 * Appends a network to an event's rotation in call order, skipping duplicates; once onEvent
	 * has run, every call is ignored. Example: adding 0, 2, 0 for one event yields [0, 2].
	 */
	public void addNetworkToEvent(int interstitialNetwork, final String eventId) {
		if (!_firstEventFired) {
			ArrayList<Integer> networksForEvent = _networksForEachEvent.get(eventId);
			if (networksForEvent == null) {
				networksForEvent = new ArrayList<Integer>();
			}
			if (!networksForEvent.contains(interstitialNetwork)) {
				networksForEvent.add(interstitialNetwork);
				_networksForEachEvent.put(eventId, networksForEvent);
			}
		}
	}
	
	public static void sharedOnEvent(final String eventId, final int ignoreMinDelayBetweenEvents) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().onEvent(eventId, ignoreMinDelayBetweenEvents);
			}
		});
	}
	
	/**
	 * Shows the next network in the event's rotation. The throttle check runs before the index is
	 * read, so a blocked event neither shows nor advances; a non-zero flag skips the check
	 * entirely.
	 */
	public void onEvent(final String eventId, final int ignoreMinDelayBetweenEvents) {
		if (!_firstEventFired) _firstEventFired = true; //lock the map of networks

		// Times are whole seconds. Example with the default of 60 and the last event at 1000: at
		// 1030, 1060 > 1030 blocks the event; at 1060 the sum is not greater, so the event
		// proceeds.
		if (ignoreMinDelayBetweenEvents == 0 && (_lastEventTime + _minDelayBetweenEvents) > System.currentTimeMillis()/1000) {
			//not enough time
			return;
		}
		
		ArrayList<Integer> networksForEvent = _networksForEachEvent.get(eventId);
		// An event with no registered networks does nothing, but it has still locked the map
		// above.
		if (networksForEvent == null || 
			networksForEvent.size() == 0)
			return;
		 
		Integer nextNetworkIndex = _nextNetworkForEachEvent.get(eventId);
		if (nextNetworkIndex == null) {
			nextNetworkIndex = 0;
		}
		// The index is always within the list: it is stored only in this method, wraps to 0 at
		// size-1, and lists stop growing once this method has run.
		int networkToShow = networksForEvent.get(nextNetworkIndex);
        // Only the AdMob, Chartboost and AppLovin branches clear this, when their SDK is set up
        // but has nothing loaded. Every other outcome, including an uninitialized network or the
        // offer wall, counts as ready.
        boolean wasReady = true;

		switch (networkToShow) {
            case INTERSTITIAL_NETWORK_ADMOB: {
				if (_adMobInterstitial != null){
					if (_adMobInterstitial.isLoaded()) {
						_adMobInterstitial.show();
					} else {
                        wasReady = false;
                    }
				}
			}
                break;
            case INTERSTITIAL_NETWORK_CHARTBOOST: {
				if (_chartboostStarted) {
					if (Chartboost.hasInterstitial("Default")) {
						Chartboost.showInterstitial("Default");
					} else {
                        wasReady = false;
                    }
				}
			}
                break;
            case INTERSTITIAL_NETWORK_APPLOVIN: {
				Log.i(TAG, "triggering AppLovin interstitial");
				if (_appLovinInterstitial != null) {
					if (_appLovinInterstitial.isAdReadyToDisplay()) {
						Log.i(TAG, "AppLovin ready, displaying AppLovin interstitial");
						_appLovinInterstitial.show();
					}
					else {
						Log.i(TAG, "AppLovin interstitial was not ready");
                        wasReady = false;
					}
				}
			}
                break;
            // Value 8 opens the Fyber offer wall as a separate activity rather than an
            // interstitial.
            case AD_NETWORK_FYBER: {
                if (_fyberStarted) {
					Log.i(TAG, "Fyber OfferWall firing up");
					Intent intent = SponsorPayPublisher.getIntentForOfferWallActivity(_activity, true);
					_activity.startActivityForResult(intent, OFFERWALL_REQUEST_CODE);
				}
			}
                break;
            case INTERSTITIAL_NETWORK_APPNEXT: {
                if (_appNextStarted) {
					InterstitialManager.showInterstitial(_activity, _AppNextPlacementID, 0);
				}
			}
                break;
            case INTERSTITIAL_NETWORK_NATIVEX: {
					Log.i(TAG, "firing NativeX interstitial");
					if (MonetizationManager.isAdReady(_nativeXPlacementName)) {
						Log.i(TAG, "NativeX interstitial is ready and should be displayed");
						MonetizationManager.showReadyAd(_activity, _nativeXPlacementName, null);
					}
			}
                break;
            default: {
                break;
            }
		}
		
		// The rotation advances even when the chosen network was not ready. Example with [0, 2,
		// 1]: the index goes 0, 1, 2, then back to 0.
		if (nextNetworkIndex == (networksForEvent.size()-1)) {
			_nextNetworkForEachEvent.put(eventId, 0);
		} else {
			_nextNetworkForEachEvent.put(eventId, nextNetworkIndex+1);
		}

		// A not-ready network does not restart the delay, so the next event can try again at once.
		if (wasReady) {
			_lastEventTime = System.currentTimeMillis() / 1000;
		}

	}
	
	public static void sharedShowRewardedVideo(final int rewardedVideoNetwork) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().showRewardedVideo(rewardedVideoNetwork);
			}
		});
	}
	
	/**
	 * Shows only when the zone's availability flag is set; the remaining count is not consulted
	 * here, only in isRewardedVideoAvailable.
	 */
	public void showRewardedVideo(int rewardedVideoNetwork) {
		switch(rewardedVideoNetwork) {
		case REWARDED_VIDEO_NETWORK_ADCOLONY:
			{
				Log.i(TAG,"showRewardedVideo called: value for _adColonyV4VCAvailable is " + _adColonyV4VCAvailable);
				if (_adColonyV4VCAvailable) {
					v4vc_ad.show();
				}
			}
			break;

		case REWARDED_VIDEO_NETWORK_ADCOLONY_HEALTH:	
			{
				Log.i(TAG,"showRewardedVideo called: value for _adColonyV4VCHealthAvailable is " + _adColonyV4VCHealthAvailable);
				if (_adColonyV4VCHealthAvailable) {		
					v4vc_freeHealth.show();
				}
			}
			break;

		default:
			break;
		}
	}
	
	public static boolean sharedIsRewardedVideoAvailable(int rewardedVideoNetwork) {
		return Ads.shared().isRewardedVideoAvailable(rewardedVideoNetwork);
	}
	
	/**
	 * Runs on the caller's thread. Returns true only when the zone's flag is set and its last
	 * stored remaining count is above 0; unknown network ids return false.
	 */
	public boolean isRewardedVideoAvailable(int rewardedVideoNetwork) {
		switch(rewardedVideoNetwork) {
		case REWARDED_VIDEO_NETWORK_ADCOLONY:
			{
				Log.i(TAG,"isRewardedVideoAvailable for network " + rewardedVideoNetwork + " called: value is " + _adColonyV4VCAvailable);
				if (_adColonyV4VCAvailable && _adColonyRemainingV4VC > 0) 
					return true;
			}
			break;

		case REWARDED_VIDEO_NETWORK_ADCOLONY_HEALTH:
			{
				Log.i(TAG,"isRewardedVideoAvailable for network " + rewardedVideoNetwork + " called: value is " + _adColonyV4VCHealthAvailable);
				if (_adColonyV4VCHealthAvailable && _adColonyRemainingV4VCHealth > 0)
					return true;
			}
			break;
		default:
			break;
		}

		return false;
	}
	
	public static void sharedChartboostMoreApps(final String campaignID) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().ChartboostMoreApps(campaignID);
			}
		});
	}
	
	/**
	 * Does nothing before Chartboost has started; the id is passed unchanged to
	 * Chartboost.showMoreApps.
	 */
	public void ChartboostMoreApps(String campaignID) {
		if(_chartboostStarted) {
			Log.i(TAG, "Chartboost MoreApps campaign ID: " + campaignID);
			Chartboost.showMoreApps(campaignID);
		}
	}
	
	public static void sharedApptentiveEngage(final String event) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG, "APPTENTIVE static engage called: " + event);
				Ads.shared().apptentiveEngage(event);
			}
		});
	}
	
	/**
	 * Not gated by any flag; Apptentive receives the activity and the event name exactly as given.
	 */
	public void apptentiveEngage(final String eventString) {
		Log.i(TAG, "APPTENTIVE engage called: " + eventString);
		Apptentive.engage(_activity, eventString);
	}

	public static void sharedFyberGetNewCoins() {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG, "FYBER static coins called");
				Ads.shared().fyberGetNewCoins();
			}
		});
	}
	
	/**
	 * Requests the coin delta from the Fyber currency server. Errors are only logged; a successful
	 * delta is posted to the native offer-wall callback under network 8.
	 */
	public void fyberGetNewCoins() {

		Log.i(TAG, "FYBER coins called:");
		
		SPCurrencyServerListener requestListener = new SPCurrencyServerListener() {
			
			/**
			 * Notifies about an error in either the request or the server response.
			 */
			
			@Override
			public void onSPCurrencyServerError(final SPCurrencyServerErrorResponse response) {				
				Log.d("SPCurrencyServerListener", "Request or Response Error: " + response.getErrorType());
			}
			
			/**
			 * Called with the response from the currency server; forwards the delta of coins to the game.
			 */
			@Override
			public void onSPCurrencyDeltaReceived(final SPCurrencyServerSuccessfulResponse response) {
				Log.d("SPCurrencyServerListener", "Response From Currency Server. Delta of Coins: " + response.getDeltaOfCoins() + ", Latest Transaction Id: " + response.getLatestTransactionId());

				// The coin delta is passed as reported by the currency server.
				_activity.runOnGLThread(new Runnable() {
					public void run() {
						Ads.sharedOnOfferWallSuccess(AD_NETWORK_FYBER, response.getDeltaOfCoins());
					}
				});
			}
			
		};
		
		SponsorPayPublisher.requestNewCoins(_activity, requestListener);		
	}
	//Flurry
	public static void sharedLogFlurry(final String event) {
		Ads.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Ads.shared().logFlurry(event);
			}
		});
	}

	/**
	 * Drops the event when no Flurry session is active, which includes the case where initFlurry
	 * skipped an empty key.
	 */
	public void logFlurry(final String event) {
		if(FlurryAgent.isSessionActive()) {
			FlurryAgent.logEvent(event);
		}
	}

	/**
	 * Not posted to the UI thread, so it runs in order after putFlurryParams calls made on the
	 * same thread and logs the parameters they stored.
	 */
	public static void sharedLogFlurryWithParams(final String event) {
		Ads.shared().logFlurryWithParams(event);
	}

	public void logFlurryWithParams(final String event) {
		if(FlurryAgent.isSessionActive()) {
			Log.d(TAG, "Flurry: logging with params. length: " + eventParams.size()  );
			FlurryAgent.logEvent(event,eventParams);
		}
		// Cleared whether or not the event was sent, so parameters never carry over to a later
		// event.
		eventParams.clear();
	}

	/**
	 * Stores one parameter for the next logFlurryWithParams; a repeated key overwrites the earlier
	 * value.
	 */
	public static void putFlurryParams(final String _key, final String _value) {
		Log.d(TAG, "Flurry: adding param with key: " + _key + ", value: " + _value +".");
		eventParams.put(_key, _value);
	}
	
	/**
	 * Each SDK is told of the lifecycle step only when its flag shows it was started; onResume,
	 * onPause, onStop and onDestroy follow the same pattern.
	 */
	public void onStart() {
		if(_chartboostStarted) {
			Chartboost.onStart(_activity);
		}
		if(_apptentiveStarted) {
			Log.i(TAG, "APPTENTIVE STARTING");
			Apptentive.onStart(_activity);
		}

	}
	
	/**
	 * Each resume also requests the Fyber coin delta, posted to the UI thread, so coins earned
	 * while away reach the game on return.
	 */
	public void onResume() {
		if(_chartboostStarted) {
			Chartboost.onResume(_activity);
		}

	  	if(_fyberStarted) {
	  		Log.i(TAG, "fyber get new coins on resume");
	  		Ads.sharedFyberGetNewCoins();
	  	}

		if(_adColonyConfigured) {
            AdColony.resume(_activity);
		}
	}
	
	public void onPause() {
		if(_chartboostStarted) {
			Chartboost.onPause(_activity);
		}
	 	if(_adColonyConfigured) {
			AdColony.pause();
		}

	}
	
	public void onStop() {
		if(_chartboostStarted) {
			Chartboost.onStop(_activity);
		}
		if(_apptentiveStarted) {
			Log.i(TAG, "APPTENTIVE STOPPING");
			Apptentive.onStop(_activity);
		}
	}
	
	public void onDestroy() {
		if(_chartboostStarted) {
			Chartboost.onDestroy(_activity);
		}
	}

	/**
	 * Returns false when Chartboost has not started, so this class never consumes the back press
	 * then; otherwise Chartboost's answer is passed on.
	 */
	public boolean onBackPressed() {
		if(_chartboostStarted){
			return Chartboost.onBackPressed();
		}
		return false;
	}
	
	/**
	 * These are implemented on the native side. Every caller posts them with runOnGLThread.
	 */
	private static native void sharedOnVideoRewardReceived(int network, int amount);
	private static native void sharedOnDidDismissInterstitial();
	private static native void sharedOnWillPresentInterstitial();
	/**
	 * The coin delta arrives as a double; network ids and reward amounts are passed as ints.
	 */
	private static native void sharedOnOfferWallSuccess(int network, double offerCoins);

}
