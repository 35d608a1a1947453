/*
 * Fills one row of the school list per item. The image is loaded through Glide, with a default
 * picture shown as a placeholder while it loads. The title, view count and creation time go into
 * the row's text views.
 */
package com.app.anyue.adapter;

import android.widget.ListView;

import com.app.anyue.R;
import com.app.anyue.base.BaseListAdapter;
import com.app.anyue.bean.AueSchoolBean;
import com.bumptech.glide.Glide;

public class AnyueSchoolAdapter extends BaseListAdapter<AueSchoolBean.SchoolList> {
    public AnyueSchoolAdapter(ListView listView) {
        super(listView, R.layout.anyue_school_adapter);
    }

    @Override
    public void fillData(ViewHolder viewHolder, int position, AueSchoolBean.SchoolList model) {
        Glide.with(mContext)
                .load(model.getImage())
                .placeholder(R.mipmap.default_school_bg)
                .into(viewHolder.getImageView(R.id.img));
        viewHolder.setText(R.id.tv_introduction, model.getTitle());
        // The + "" turns the view count into a String for the text setter.
        viewHolder.setText(R.id.tv_scan_number, model.getView() + "");
        viewHolder.setText(R.id.tv_date, model.getCreatetime());
    }
}
