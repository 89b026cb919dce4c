/*
 * Singleton that keeps the game activity and gives native code static entry points for email,
 * opening URLs, dialog boxes and tablet detection. The static shared methods post work to the UI
 * thread, where instance methods build intents or dialogs on the stored activity. Dialog button
 * presses are posted back to the GL thread and reported through a native callback as index 0, 1 or
 * 2. initWithActivity must be called first, since every entry point except canSendEmail reads the
 * stored activity.
 */
package com.zennebex.skhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

// Shared singleton with utility methods for the native game code
public class Helper {
	private static final String TAG = "skhelper.Helper";
	
	private static Helper sharedInstance = null;
	
	/**
	 * Assigned by initWithActivity; until then, any method that uses it throws
	 * NullPointerException.
	 */
	private Cocos2dxActivity _activity = null;
	
	/**
	 * Passed with the chooser to startActivityForResult, so any result for this launch reaches the
	 * activity under this code.
	 */
	private static final int SEND_EMAIL_REQUEST_CODE = 2323;
	
	/**
	 * Indices reported to native code: 0 for the positive button, 1 for negative, 2 for neutral.
	 */
	private final int DIALOG_BTN_YES 		= 0;
	private final int DIALOG_BTN_NO 		= 1;
	private final int DIALOG_BTN_NEUTRAL 	= 2;
		
	protected Helper() {
	}
	
	/**
	 * Lazily creates the single instance on first use; later calls return the same object.
	 */
	public static Helper shared() {
		if (sharedInstance == null)
			sharedInstance = new Helper();
		
    	return sharedInstance;
	}
	
	public void initWithActivity(Cocos2dxActivity anActivity) {
		_activity = anActivity;
	}
	
	public Activity getActivity() {
		return _activity;
	}
	
	public static boolean sharedCanSendEmail() {
		return Helper.shared().canSendEmail();
	}
	
	// Assumes every device can send email
	public boolean canSendEmail() {
		return true;	
	}
	
	/**
	 * Posts to the UI thread and returns at once, so the caller never waits for the chooser or
	 * error dialog.
	 */
	public static void sharedPresentEmailComposer(final String emailTo, final String[] ccList, final String subject, final String body) {
		Helper.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Helper.shared().presentEmailComposer(emailTo, ccList, subject, body);
			}
		});
	}
	
	/**
	 * ccList must not be null, because its length is read; an empty array simply omits the CC
	 * extra.
	 */
	public void presentEmailComposer(String emailTo, String[] ccList, String subject, String body){
		Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		mailIntent.setType("text/html");
		mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailTo });
		
		if(ccList.length >0) {
			mailIntent.putExtra(android.content.Intent.EXTRA_CC, ccList);
		}
		
		mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// The body is parsed as HTML into styled text, so tags like <b> reach the mail app as
		// formatting.
		mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
		
		// Replaces the earlier text/html type, so the intent goes out typed message/rfc822.
		mailIntent.setType("message/rfc822");
		
        // Let the user pick the email client
        String title = "Pick an email app:";
        
        // Any exception from launching the chooser is shown as an alert rather than propagated.
        try {
        	_activity.startActivityForResult(Intent.createChooser(mailIntent, title), SEND_EMAIL_REQUEST_CODE);
		} catch (Exception e) {
			 AlertDialog.Builder alert = new AlertDialog.Builder(_activity);

		        alert.setTitle("Error");
		        alert.setMessage("There are no email clients installed.");
		        // The listener is empty, so pressing the button only dismisses the alert.
		        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            }
		        });
		        
		        alert.setIcon(android.R.drawable.ic_dialog_alert);
		        alert.show();
		}
	}
	
    public static void sharedOpenUrl(final String anUrl) {
		Helper.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Helper.shared().openUrl(anUrl);				
			}
		});
    }
    
    /**
     * If no installed activity can handle the URI, the ActivityNotFoundException is only logged;
     * other exceptions propagate.
     */
    public void openUrl(String anUrl) {
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(anUrl));

    	try {
    		_activity.startActivity(browserIntent);
    	} catch(ActivityNotFoundException e) {
    		Log.e(TAG, "Failed to start browser activity..");
    	}
    }
    
    public static void sharedShowDialogBox(final String title, final String msg, final String yesBtnCap, final String noBtnCap, final String neutralBtnCap) {
	    Helper.shared().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Helper.shared().showDialogBox(title, msg, yesBtnCap, noBtnCap, neutralBtnCap);
			}
		});     	
    }
    
    /**
     * The button set depends on which captions are non-empty: yes only gives one button, yes and
     * no give two, all three give three. Any other combination, such as an empty yes or a neutral
     * caption without a no, shows nothing. A null caption throws on length(). For example,
     * ("Quit?", msg, "OK", "", "") shows one button that reports 0. Dismissing a shown dialog with
     * back or an outside touch calls none of these listeners, so native code gets no report.
     */
    public void showDialogBox(String title, String msg, String yesTxt, String noTxt, String neutral) {
    	// Button callbacks are delivered to native code on the GL thread
		if(yesTxt.length() > 0 && noTxt.length() == 0 && neutral.length() == 0)	{
			new AlertDialog.Builder(_activity)
		        .setTitle(title)
		        .setMessage(msg)
		        .setPositiveButton(yesTxt, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) { 
				       	// The click arrives on the UI thread; the report is re-posted to the GL
				       	// thread, where the native game code runs.
				       	_activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								sharedOnDialogBoxCallback(DIALOG_BTN_YES);			
							}
				    	});
		            }
		        })
		         .setIcon(android.R.drawable.ic_dialog_alert).show(); 
		} else if(yesTxt.length() > 0 && noTxt.length() > 0 && neutral.length() == 0) {
			new AlertDialog.Builder(_activity)
	        .setTitle(title)
	        .setMessage(msg)
	        .setPositiveButton(yesTxt, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
			       	_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							sharedOnDialogBoxCallback(DIALOG_BTN_YES);			
						}
			    	});
	            }
	        })
	        .setNegativeButton(noTxt, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialogInterface, int which) { 
	               	_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							sharedOnDialogBoxCallback(DIALOG_BTN_NO);			
						}
			    	});
	            }
	         })
	         .setIcon(android.R.drawable.ic_dialog_alert).show(); 
		} else if(yesTxt.length() > 0 && noTxt.length() > 0 && neutral.length() > 0) {
			new AlertDialog.Builder(_activity)
	        .setTitle(title)
	        .setMessage(msg)
	        .setPositiveButton(yesTxt, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) { 
			       	_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							sharedOnDialogBoxCallback(DIALOG_BTN_YES);			
						}
			    	});
	            }
	        })
	        .setNegativeButton(noTxt, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialogInterface, int which) { 
	               	_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							sharedOnDialogBoxCallback(DIALOG_BTN_NO);			
						}
			    	});
	            }
	         })
	         .setNeutralButton(neutral, new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialogInterface, int which) { 
	               	_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							sharedOnDialogBoxCallback(DIALOG_BTN_NEUTRAL);			
						}
			    	});
	             }
	          }).setIcon(android.R.drawable.ic_dialog_alert).show(); 
		}
    } 
    
    /*
     * This method is used to determine whether we are running on a tablet or a phone.
     */
    public static boolean sharedIsDeviceTablet() {
    	// Unlike the other static wrappers, this runs on the caller's thread and returns the
    	// result directly.
    	return Helper.shared().isDeviceTablet();
    }
    
    // Large and xlarge screen layouts count as tablets
    public boolean isDeviceTablet() {
    	// The mask keeps only the screen-size bits of screenLayout. A normal-size phone yields
    	// SCREENLAYOUT_SIZE_NORMAL, so both checks are false and the method returns false.
    	boolean xlargeScreen = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    	boolean largeScreen = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    	
    	return xlargeScreen || largeScreen;
    }
    
    // Reports the index of the pressed dialog button to native code
	private static native void sharedOnDialogBoxCallback(int btnIndex);
}
