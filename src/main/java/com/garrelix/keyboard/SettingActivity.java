/*
 * Drives the keyboard's setup screen: five tappable rows, all handled by one click listener that
 * dispatches on which view was tapped. The enable row shows a reminder dialog and records the
 * on/off value "1" in the installed table through DBAdapter. Confirming that dialog opens the
 * system input-method settings, highlights the enable row and unlocks the default row, which then
 * opens the input-method picker. The remaining rows open the keyboard settings, the about page or
 * a web page.
 */
package com.garrelix.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIMESettings;
import com.dallano.free.R;

public class SettingActivity extends Activity implements View.OnClickListener {


	LinearLayout ll_setting,ll_aboutus,ll_default,ll_enable,ll_upgrade;
	DBAdapter db;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		db = new DBAdapter(getApplicationContext());
		
		ll_default = findViewById(R.id.ll_default);
		ll_enable = findViewById(R.id.ll_enable);
		ll_default.setOnClickListener(this);
		ll_enable.setOnClickListener(this);
		ll_default.setBackgroundResource(R.drawable.white_tab);
		ll_enable.setBackgroundResource(R.drawable.white_tab);
		// Starts disabled; only the OK button in open_dialog enables it, so the picker cannot be
		// opened before the user has been sent to the input-method settings.
		ll_default.setEnabled(false);
		
		ll_setting = findViewById(R.id.ll_setting);
		ll_aboutus = findViewById(R.id.ll_aboutus);
		
		
		ll_setting.setOnClickListener(this);
		ll_setting.setBackgroundResource(R.drawable.white_tab); 
		ll_aboutus.setOnClickListener(this);
		ll_aboutus.setBackgroundResource(R.drawable.white_tab);
		
		ll_upgrade = findViewById(R.id.ll_upgrade);
		ll_upgrade.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		
		if (v == ll_default) {
			
			ll_default.setBackgroundResource(R.drawable.blue_tab);   
			   // Asks the system to show its picker of enabled input methods; a null service just
			   // gives a toast.
			   InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
	           if (imeManager != null) {
	               imeManager.showInputMethodPicker();
	           }
	           else {
	               Toast.makeText(SettingActivity.this, "not_possible_im_picker", Toast.LENGTH_LONG).show();
	               
	           }   
	           
		} else if(v == ll_enable) {
			
			// show() does not wait for an answer, so the database write below runs at once,
			// whatever the user then picks.
			open_dialog(SettingActivity.this);
			
			
			DBAdapter db = new DBAdapter(getApplicationContext());
	    	db.open();
	    	Cursor c = db.getalldata();
	        c.moveToFirst();
	        c.getCount();
	        // An empty table gets row id 1 inserted; otherwise that row's value is set to "1", so
	        // repeated taps keep one row.
	        if (c.getCount()==0)
	        {
	        	db.insert("1");
	        }
	        else
	        	db.update(1, "1");
	        	
	        	
	        c.close();
	    	db.close();
	    	
		} else if(v == ll_setting) {
			Intent intent = new Intent(this, LatinIMESettings.class);
			this.startActivity(intent);
		} else if(v == ll_aboutus) {
			Intent intent = new Intent(this, AboutusActivity.class);
			this.startActivity(intent);
		} else if(v == ll_upgrade) {
			Intent intent = new Intent(
					android.content.Intent.ACTION_VIEW,
					android.net.Uri.parse("http://www.google.com"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	public void open_dialog(Context ctx)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(true);
		builder.setTitle("Back key");
		builder.setInverseBackgroundForced(true);
		builder.setMessage("Remember to press the back key after you have selected Keyboard in the following screen");
		builder.setPositiveButton("OK",
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            dialog.dismiss();
		            
		    		// Reached only via OK; cancelling leaves the enable row unhighlighted and the
		    		// default row disabled.
		    		ll_enable.setBackgroundResource(R.drawable.blue_tab);
		    		ll_default.setEnabled(true);

		    		android.content.Intent intent = new android.content.Intent("android.settings.INPUT_METHOD_SETTINGS");
					startActivityForResult(intent,0);
		            	     		   

		            }
		            
		           
		        });
		AlertDialog alert = builder.create();
		alert.show();
	
	}
	
}
