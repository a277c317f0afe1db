/*
 * Views are looked up once per holder and refilled on every bind, so a recycled row never keeps
 * the last item's title, value or switch state.
 */
package com.bridazo.pagt.ui.holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.data.OnItemClickListener;
import com.bridazo.pagt.model.ListItem;

/**
 * An option or switch row: the title and the chosen value. A switch row's switch shows state 1 as
 * checked. A click on the row is handed to the listener.
 */
public class HolderItem extends BaseHolder {

    private TextView title, value;
    private CompoundButton action;

    public HolderItem(View itemView, OnItemClickListener<HolderItem> listener) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        value = itemView.findViewById(R.id.value);
        action = itemView.findViewById(R.id.action);
        // Passes the holder itself, so the listener can ask it things such as whether its switch
        // is checked.
        itemView.setOnClickListener(v -> listener.onResult(this));
    }

    @Override
    public void bind(ListItem item, int position) {
        title.setText(item.getTitle());
        // getState indexes getValues, so the state must stay within that array; state 1, for
        // example, shows the second value.
        value.setText(item.getValues()[item.getState()]);
        if (action != null) action.setChecked(item.getState() == 1);
    }

    public boolean isActionChecked() {
        return action != null && action.isChecked();
    }
}
