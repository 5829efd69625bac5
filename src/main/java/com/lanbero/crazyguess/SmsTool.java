/*
 * Sends a text message to a contact the player picks, and reports the result to native code.
 * sendSMS saves the message text in a static field and opens the contact picker. onActivityResult
 * then reads the picked contact's phone number and opens the SMS composer. When the composer
 * returns, onActivityResult reports success through a native callback on the GL thread. A
 * cancelled pick or a missing contact URI reports failure instead.
 */
package com.lanbero.crazyguess;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class SmsTool {

	/**
	 * These two request codes link each result from startActivityForResult back to its step. The
	 * first is the contact pick and the second is the SMS composer.
	 */
	private static final int REQUEST_CODE_CONTACTS = 991;
	private static final int REQUEST_CODE_SENDSMS = 992;
	/**
	 * The message is set by sendSMS and read later in onActivityResult. Each new call overwrites
	 * it, so the text from the most recent call is the one sent.
	 */
	private static String smsContent;
	
	public static native void onSendSmsSuccess();
	public static native void onSendSmsFail();

	
	/**
	 * Returns true only if the device reports the telephony feature. It does not check whether a
	 * SIM card or network is present.
	 */
	public static boolean canSendSMS(){
	    return BSNativeInterface.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}
	
	/**
	 * The picker is started on the UI thread. The result comes back later through onActivityResult
	 * with code 991.
	 */
	public static void sendSMS(final String message){
		
		BSNativeInterface.activity.runOnUiThread(new Thread(){

			@Override
			public void run() {
				//set shortmessage content
				smsContent = message;
				
				//show contacts
		        Intent intent = new Intent();
		        intent.setAction(Intent.ACTION_PICK);
		        intent.setData(ContactsContract.Contacts.CONTENT_URI);
		        BSNativeInterface.activity.startActivityForResult(intent, REQUEST_CODE_CONTACTS);
			}
			
		});
		
		
    }
	
	
	public static void onActivityResult(int requestCode, int resultCode, final Intent data){
		
	    // Any other request code falls through with no action, so every activity result can be
	    // passed in here.
	    if (requestCode == REQUEST_CODE_CONTACTS || requestCode == REQUEST_CODE_SENDSMS) {
	    	
	    	
			if (requestCode == REQUEST_CODE_CONTACTS) {
		        Activity act = BSNativeInterface.activity;
		        if (data != null && act != null && resultCode == Activity.RESULT_OK){
		        	Log.d("cocos2d-x debug info", "[SmsTool] pick phone finish");
		        	
		        	// The number stays empty when the contact has no phone or no phone rows. The
		        	// composer then opens as "smsto:" with no recipient.
		        	String phoneNumber = "";
		        	//得到contactData
		        	Uri contactData = data.getData();
		        	if(contactData != null){
		        		//使用ContentResolver查找联系人数据
		        		Cursor cursor = act.managedQuery(contactData, null, null, null, null);
		        		if(cursor.moveToFirst()){
		        			//查找当前联系人的电话号码
		        			String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		        			
		        			String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		        			
		        			//如果此联系人存在电话
		        			if(hasPhone.equalsIgnoreCase("1")){
		        				Cursor phones = act.getContentResolver().query(
										ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
										null, 
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
										new String[] { id }, 
										null);
		        				// Each row overwrites phoneNumber, so a contact with several
		        				// numbers ends up with the last row's number.
		        				while(phones.moveToNext()){
		        					
		        					phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		        				}
		        				
		        				phones.close();
		        			}
		        		}
		        		
		        		//TO send sms content str to contacts
		        		sendSms(phoneNumber,smsContent);
		        	}
		        	else{
		        		sendSmsFail();
		        	}
		        }else{
					sendSmsFail();
				}
			
			}
			else if (requestCode == REQUEST_CODE_SENDSMS) {
				//无论发送其否发送成功，都算发送成功
				// The result code is only logged; per the note above, any return from the SMS
				// screen is reported as success.
				Log.d("cocos2d-x debug info", "[SmsTool] send to intent finish, result code: " + resultCode);
				// Success is reported whatever resultCode the composer returned.
				sendSmsSuccess();
			}	
		}
		
		
	}
	
	private static void sendSms(final String sendAdrress , final  String message ){
		
		BSNativeInterface.activity.runOnUiThread(new Thread(){

			@Override
			public void run() {
				Log.d("cocos2d-x debug info", "[SmsTool] show message activity");
				
				// The picked number becomes the recipient of a "smsto:" URI for ACTION_SENDTO.
				Uri uri = Uri.parse("smsto:"+sendAdrress);  
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);   
				it.putExtra("sms_body", message);   
				// Asks the messaging app to return to this activity once the message is sent.
				it.putExtra("exit_on_sent", true); 
				BSNativeInterface.activity.startActivityForResult(it,REQUEST_CODE_SENDSMS);
			}
			
		});
		
	}

	private static void sendSmsSuccess() {
		
		// The native callbacks run on the GL thread, not the UI thread that delivered the activity
		// result.
		BSNativeInterface.activity.runOnGLThread(new Runnable(){

			@Override
			public void run() {
				onSendSmsSuccess();
			}
			
		});
		
		
	}
	
	private static void sendSmsFail() {
		
		BSNativeInterface.activity.runOnGLThread(new Runnable(){

			@Override
			public void run() {
				onSendSmsFail();
			}
			
		});
		
		
	}
	



}
