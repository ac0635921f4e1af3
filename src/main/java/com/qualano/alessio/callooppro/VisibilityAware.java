package com.qualano.alessio.callooppro;

import android.content.Context;

/**
 * A page that is told, with a Context, when it comes on screen.
 */
public interface VisibilityAware
{
	
	void onVisible(Context context);
	
}
