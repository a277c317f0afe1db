/*
 * A common row holder type, so an adapter can refill any kind of row by calling bind with its item
 * and adapter position.
 */
package com.bridazo.pagt.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridazo.pagt.model.ListItem;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ListItem item, int position);
}
