/*
 * Lists other users' results for a prediction. Each row shows the username, the amount after a
 * rupee sign, the rank, the total points and a profile picture loaded with Glide. A row whose rank
 * is exactly "1" also shows a congratulation line in a script font, draws the name in orange and
 * adds " is a Genius." on a second line. updateData swaps the list and redraws every row.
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
import com.cylemex.dto.PredictOtherUser;
import com.cylemex.utils.Constant;

import java.util.List;

public class PredictionResultAdapter extends RecyclerView.Adapter<PredictionResultAdapter.MyViewHolder> {
    private Activity activity;
    private List<PredictOtherUser> data;

    public PredictionResultAdapter(Activity activity, List<PredictOtherUser> data) {
        this.activity = activity;
        this.data = data;
    }

    public void updateData(List<PredictOtherUser> data) {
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
        holder.name.setText(data.get(position).getUsername());
        holder.prize.setText("\u20B9 " + data.get(position).getAmount());
        holder.rank.setText(data.get(position).getUserRank());
        // With %s, String.format turns the value into text through String.valueOf, so a null total
        // shows as "null".
        holder.score.setText(String.format("%s", data.get(position).getTotalPoint()));
        // Each bind starts a fresh request. The position checks in the callbacks stop a load for
        // an earlier row from reaching a reused holder.
        Glide.with(activity)
                .asBitmap()
                .load(Constant.Image_URL + data.get(position).getOpponent_image())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A late load for a row this holder no longer shows is dropped.
                        if (holder.getAdapterPosition() == position)
                            holder.imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (holder.getAdapterPosition() == position)
                            holder.imageView.setImageResource(R.drawable.default_profile);
                    }
                });
        // The font is read from assets on every bind and is applied whether or not the
        // congratulation line is shown.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                "montserrat/lobster.ttf");
        holder.congratulation.setTypeface(tf);
        // The match is on the exact string "1", so a value such as "01" goes to the else branch,
        // and a null rank throws here.
        if (data.get(position).getUserRank().equals("1")) {
            holder.congratulation.setVisibility(View.VISIBLE);
            holder.name.setTextColor(activity.getResources().getColor(R.color.orange));
            // Replaces the name set at the start of the bind.
            holder.name.setText(data.get(position).getUsername() + "\n is a Genius.");
        } else {
            // INVISIBLE keeps the line's space in the layout.
            holder.congratulation.setVisibility(View.INVISIBLE);
            // The trailing newline gives the name two lines of text in both branches.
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

        /**
         * prize is bound to the view with id total_points_tv, and score to the view with id
         * your_score_tv.
         */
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
