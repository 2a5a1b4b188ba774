/*
 * Binds a list of Hop objects to RecyclerView rows, one row per hop, showing origin, destination,
 * bus numbers, distance and duration. The RecyclerView calls onCreateViewHolder to inflate a row.
 * That builds a ViewHolder, which looks up the five text views and registers itself as the row's
 * click listener. onBindViewHolder then fills those views from the hop at that position. Clicks go
 * to the listener set through SetOnItemClickListener, when one is set.
 */
package com.velrevan.bangalorebusroute.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.widget.TextView;
import com.velrevan.bangalorebusroute.model.Hop;
import com.velrevan.bmtcbusroutes.R;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    private final int mRESOURCE = R.layout.list_item_result;
    private Context mContext;
    /**
     * Stored by reference, not copied, and read directly by getItemCount and onBindViewHolder, so
     * the list passed in must not be null.
     */
    private List<Hop> mHops;
    private OnItemClickListener mItemClickListener;

    public ResultAdapter(Context context, List<Hop> parseData){
        mContext = context;
        mHops = parseData;
    }

    @Override
    public int getItemCount() {
        return mHops.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each value gets a leading space. Hop getters return trimmed text and "" for null, so a
        // hop with no bus numbers shows as a single space.
        holder.tv_from.setText(" " + mHops.get(position).getFrom());
        holder.tv_to.setText(" " + mHops.get(position).getTo());
        holder.tv_busnos.setText(" " + mHops.get(position).getBus_nos());
        holder.tv_distance.setText(" " + mHops.get(position).getDistance());
        holder.tv_duration.setText(" " + mHops.get(position).getDuration());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_result, parent, false);
        return new ViewHolder(v);
    }

    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Inflates the row layout only when convertView is null, and returns the view without filling
     * in any hop data.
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
        protected TextView tv_from, tv_to, tv_busnos, tv_distance, tv_duration;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            tv_from = v.findViewById(R.id.tv_from_list_item_search);
            tv_to = v.findViewById(R.id.tv_to_list_item_search);
            tv_busnos = v.findViewById(R.id.tv_busno_list_item_search);
            tv_distance = v.findViewById(R.id.tv_distance_list_item_search);
            tv_duration = v.findViewById(R.id.tv_duration_list_item_search);
            // The whole row is the click target, so a tap anywhere on it reaches onClick.
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set the tap is dropped; otherwise the listener receives the tapped
            // view and this holder's position.
            if (mItemClickListener!=null){
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }

}
