/*
 * At process start, this Application subclass loads and initializes the AsyncTask class and starts
 * Crashlytics through Fabric, both before the base Application setup runs. A failure in either
 * step is logged and startup continues.
 */
package com.DortaVel.Utils;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CustomApplication extends Application
{
	@Override
	public void onCreate() 
	{
		try 
		{
			Class.forName("android.os.AsyncTask");
		} 
		catch (Throwable ignore) 
		{
			System.out.println("CustomApplication: " + ignore.getLocalizedMessage());
		}

		try 
		{
			Fabric.with(this, new Crashlytics());
			Log.i("Unity", "crashlytics native OK");
		} 
		catch (Exception e) 
		{
			Log.i("Unity", "crashlytics native exception " + e.getMessage());
			e.printStackTrace();
		}

		super.onCreate();
	}
}
