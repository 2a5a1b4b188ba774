/*
 * Shows a list of strings in a RecyclerView, one text view per row. onCreateViewHolder inflates
 * the row and builds a ViewHolder, which finds the text view and listens for taps on the whole
 * row. onBindViewHolder copies the string at that position into the row. Taps are forwarded with
 * the row position to the listener set through SetOnItemClickListener, when one is set.
 */
package com.velrevan.bangalorebusroute.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.widget.TextView;
import com.velrevan.bmtcbusroutes.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private final int mRESOURCE = R.layout.list_item_search;
    private Context mContext;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<String> mList;
    private OnItemClickListener mItemClickListener;

    public SearchAdapter(Context context, List<String> parseData){
        mContext = context;
        mList = parseData;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvText.setText(mList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search, parent, false);
        return new ViewHolder(v);
    }

    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Returns the given view unchanged, or a freshly inflated row when none is given; no text is
     * set here.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        LayoutInflater inflater = (LayoutInflater)
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView==null){
            convertView = inflater.inflate(mRESOURCE, null);
        }

        return convertView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected View mView;
        protected TextView tvText;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            tvText = v.findViewById(R.id.tv_text);
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap is ignored; otherwise the listener gets the tapped view
            // and the row position.
            if (mItemClickListener!=null){
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }

}
