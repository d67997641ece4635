/*
 * Keeps EULA acceptance as a boolean under the key eula.accepted in the private eula
 * SharedPreferences file, while subclasses supply showDialog. isAccepted returns false until
 * EulaDialog writes true under getAcceptedKey.
 */
package com.drabedex.utils.system.android.eula;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.FragmentActivity;

public abstract class EulaPrefs
{
	private String prefsName;
	private String acceptedKey;



	public EulaPrefs()
	{
		this.prefsName = "eula";
		this.acceptedKey = "eula.accepted";
	}
	public String getAcceptedKey(){
		return acceptedKey;
	}
	public final boolean isAccepted(Activity activity)
	{
		return getPrefs(activity).getBoolean(getAcceptedKey(), false);
	}

	final SharedPreferences getPrefs(Activity activity)
	{
		return activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public abstract void showDialog(FragmentActivity activity);

}
