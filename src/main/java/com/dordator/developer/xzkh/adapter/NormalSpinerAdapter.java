/*
 * Spinner adapter over String items, with no behaviour of its own.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
