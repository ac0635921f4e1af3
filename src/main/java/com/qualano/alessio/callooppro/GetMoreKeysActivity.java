package com.qualano.alessio.callooppro;

import com.qualano.alessio.callooppro.util.MainActivity;

/**
 * Adds nothing of its own; all of its behavior comes from MainActivity.
 */
public class GetMoreKeysActivity extends MainActivity {
    
}
