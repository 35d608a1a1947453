/*
 * Keeps its own row list, which callers replace, extend or clear. Each change calls
 * notifyDataSetChanged so the ListView redraws. getView inflates the row layout only when no
 * recycled view is given and stores a ViewHolder in the view's tag. It then passes that holder and
 * the row's item to the subclass's fillData. The holder caches children by id, so a recycled row
 * searches its tree once per id.
 */
package com.app.anyue.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout; subclasses fill each row through its ViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final int layoutId;
    /**
     * The adapter owns this list. setData and addMoreData copy the elements in, so later changes
     * to the caller's list do not show here.
     */
    private final List<T> data = new ArrayList<>();

    public BaseListAdapter(ListView listView, int layoutId) {
        this.mContext = listView.getContext();
        this.layoutId = layoutId;
    }

    public abstract void fillData(ViewHolder viewHolder, int position, T model);

    /**
     * Returns the live list, not a copy. Changing it without notifyDataSetChanged leaves the
     * ListView out of step.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * A null list throws in addAll; showPage checks for null before it calls this.
     */
    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreData(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * One page of a paged list: page 1 replaces the rows and shows empty when there are none; a
     * later page appends, and an empty one keeps the rows and says there is no more.
     */
    public void showPage(int page, List<T> list, View empty) {
        // Example: page 1 with 3 items shows 3 rows and hides empty. A following page 2 with no
        // items keeps the 3 rows and only shows the toast.
        if (page == 1) {
            if (list != null && list.size() > 0) {
                setData(list);
                empty.setVisibility(View.GONE);
            } else {
                clear();
                empty.setVisibility(View.VISIBLE);
            }
        } else if (list != null && list.size() > 0) {
            addMoreData(list);
        } else {
            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change meaning whenever the rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries a ViewHolder in its tag from an earlier call, so
        // only new views are inflated.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the list's layout params without
            // adding the row to the list here.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        fillData((ViewHolder) convertView.getTag(), position, data.get(position));
        return convertView;
    }

    public static class ViewHolder {
        private final View itemView;
        /**
         * Maps a view id to the child found for it. A null from findViewById reads as missing, so
         * an absent id is searched again on each call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked. A wrong type fails with ClassCastException at the caller, for
            // example setText on an id that is an ImageView.
            return (V) view;
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }

        public void setText(int id, String text) {
            this.<TextView>getView(id).setText(text);
        }

        public void setImageDrawable(int id, Drawable drawable) {
            getImageView(id).setImageDrawable(drawable);
        }

        public void setImageResource(int id, int resId) {
            getImageView(id).setImageResource(resId);
        }
    }
}
