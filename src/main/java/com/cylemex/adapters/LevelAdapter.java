/*
 * Shows level badges with their names and draws the entry whose name equals
 * MyStatisticFragment.currentLevel larger than the rest. names and images are parallel arrays read
 * at the same position, and the row count comes from names alone.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.fragments.MyStatisticFragment;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.MyViewHolder> {
    private Activity activity;
    private String[] names;
    /**
     * Drawable resource ids, one per name at the same index. It must be at least as long as names,
     * or a bind throws ArrayIndexOutOfBoundsException.
     */
    private Integer[] images;

    public LevelAdapter(Activity activity, String[] names, Integer[] images) {
        this.activity = activity;
        this.names = names;
        this.images = images;
    }

    public void updateData(String[] names, Integer[] images) {
        this.names = names;
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_level, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.imageView.setBackgroundResource(images[position]);
        holder.imageView.requestLayout();
        // The current level is shown larger than the others
        if (MyStatisticFragment.currentLevel.equals(names[position])) {
            // LayoutParams sizes are raw pixels, so 180 and 120 are not scaled for screen density.
            // The equals call throws if currentLevel is null.
            holder.imageView.getLayoutParams().height = 180;
            holder.imageView.getLayoutParams().width = 180;
        } else {
            holder.imageView.getLayoutParams().height = 120;
            holder.imageView.getLayoutParams().width = 120;
        }
        holder.name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // Only names is counted, so a shorter images array fails at bind time rather than here.
        return names.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name_tv);

        }
    }
}
