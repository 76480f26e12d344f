// Stand-in for the Arena game-services SDK (no server here): the Arena console (player profile,
// leaderboards, achievements). No UI: opening it logs, under the tag "BDArenaConsole", the
// sections and settings it would show: colours as #AARRGGBB, images as their size.
package com.calrolin.bdarenaconnector.modules;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.calrolin.bdarenaconnector.BDArenaUISettings;

import java.util.Map;

public class BDArenaConsoleController {

	private static BDArenaConsoleController instance = null;

	public static BDArenaConsoleController getInstance() {
		if (instance == null)
			instance = new BDArenaConsoleController();
		return instance;
	}

	public void initArenaConsole(Context context) {
		StringBuilder shown = new StringBuilder("Arena console opened:");
		for (Map.Entry<String, Object> setting : BDArenaUISettings.getSettings().entrySet()) {
			Object value = setting.getValue();
			if (value instanceof Integer)
				value = String.format("#%08X", value);
			else if (value instanceof Drawable)
				value = ((Drawable) value).getIntrinsicWidth() + "x" + ((Drawable) value).getIntrinsicHeight() + " image";
			shown.append(' ').append(setting.getKey()).append('=').append(value);
		}
		Log.i("BDArenaConsole", shown.toString());
	}
}
