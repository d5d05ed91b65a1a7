/*
 * Adds nothing to BaseObjectListAdapter; it only forwards the context and the item list to the
 * superclass constructor.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;

import com.dordator.developer.xzkh.model.Entity;

import java.util.List;

public class JiaYouAdapter extends BaseObjectListAdapter {
    public JiaYouAdapter(Context context, List<? extends Entity> datas) {
        super(context, datas);
    }
}
