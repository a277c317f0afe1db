/*
 * A header row. Its title view is found once per holder, and each bind, including after recycling,
 * only resets the text.
 */
package com.bridazo.pagt.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.model.ListItem;

public class HolderHeader extends BaseHolder {

    private TextView title;

    public HolderHeader(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(ListItem item, int position) {
        title.setText(item.getTitle());
    }
}
