package com.qualano.alessio.callooppro;

import android.content.Context;

/**
 * Single-method contract for objects that need a Context handed to them.
 */
public interface VisibilityAware
{
	
	void onContextAvailable(Context context);
	
}
