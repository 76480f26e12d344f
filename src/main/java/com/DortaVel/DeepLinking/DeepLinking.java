/*
 * Trampoline activity: it takes the URI that launched it, starts the launch activity of a
 * hard-coded package with that URI as the "DeepLink" string extra, then finishes at once.
 */
package com.DortaVel.DeepLinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DeepLinking extends Activity {

	  private static final String PACKAGE = "com.DortaVel.Scopa";

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Intent intent = getIntent();
	        intent.getAction();
	        Uri data = intent.getData();

			System.out.println("Unity - DL");
	        Intent result = getPackageManager()   
	            .getLaunchIntentForPackage(PACKAGE);
	        result.putExtra("DeepLink", data.toString());
	        startActivity(result);
	        finish();
	    }
		
		/**
		 * Reads that extra on the launched side and returns an empty string, not null, when it is
		 * absent.
		 */
		public static String GetDeepLink(Activity activity) {
			return activity.getIntent().hasExtra("DeepLink") ? activity.getIntent().getStringExtra("DeepLink") : "";
		}

}
