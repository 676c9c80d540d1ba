/*
 * Binds each ResultData to a winner cell showing prize, rank, score and username, with a profile
 * image that Glide fetches from the image base URL plus the row's image path. The row of rank "1"
 * gets a visible congratulation line in the Lobster font and an orange name with a suffix. Other
 * ranks keep the space but hide the line. updateData replaces the list and redraws every cell.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylemex.R;
import com.cylemex.dto.ResultData;
import com.cylemex.utils.Constant;

import java.util.List;

/**
 * Adapter for the winners of a paid quiz, one per grid cell, on the same row layout as
 * PredictionResultAdapter.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {
    private Activity activity;
    private List<ResultData> data;

    public ResultAdapter(Activity activity, List<ResultData> data) {
        this.activity = activity;
        this.data = data;
    }

    public void updateData(List<ResultData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_result, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.prize.setText("\u20B9 " + data.get(position).getPrize());
        holder.rank.setText(data.get(position).getRank());
        // String.format hands setText a string whatever type the score has; a bare int would be
        // taken as a string resource id.
        holder.score.setText(String.format("%s", data.get(position).getScore()));
        // The image is loaded as a bitmap into a custom target; if the load fails, the default
        // profile picture is shown instead.
        Glide.with(activity)
                .asBitmap()
                .load(Constant.Image_URL + data.get(position).getOpponent_image())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        holder.imageView.setImageResource(R.drawable.default_profile);
                    }
                });
        // The congratulation line uses the Lobster font from the app's assets.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                "montserrat/lobster.ttf");
        holder.congratulation.setTypeface(tf);
        // The winner of rank "1" gets the banner and the orange name.
        if (data.get(position).getRank().equals("1")) {
            holder.congratulation.setVisibility(View.VISIBLE);
            holder.name.setTextColor(activity.getResources().getColor(R.color.orange));
            holder.name.setText(data.get(position).getUsername() + "\n is a Genius.");
        } else {
            // INVISIBLE, not GONE, keeps the line's space in every cell, and the trailing newline
            // makes the name two lines tall like the winner's.
            holder.congratulation.setVisibility(View.INVISIBLE);
            holder.name.setText(data.get(position).getUsername() + "\n");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, prize, score;
        public ImageView imageView;
        public TextView congratulation;
        public TextView rank;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.opponent_image);
            name = (TextView) view.findViewById(R.id.user_name);
            prize = (TextView) view.findViewById(R.id.total_points_tv);
            score = (TextView) view.findViewById(R.id.your_score_tv);
            rank = (TextView) view.findViewById(R.id.rank);
            congratulation = (TextView) view.findViewById(R.id.conratulation);
        }
    }
}
