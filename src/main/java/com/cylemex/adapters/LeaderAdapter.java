/*
 * Fills leaderboard rows from a list of OverallResult entries. Each bound row shows the username,
 * the rank, a PQ value with two decimals, a profile photo fetched with Glide, and a badge chosen
 * from the level name. The row whose user id equals the "user_id" value in App.pref gets the
 * accent background, so the signed-in user stands out. updateData swaps the whole list and redraws
 * every row. Each holder keeps its last Glide target so that the next bind of that holder can
 * cancel it.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylemex.R;
import com.cylemex.dto.OverallResult;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.ui.CircleImageView;
import com.cylemex.utils.Constant;

import java.util.List;

public class LeaderAdapter extends RecyclerView.Adapter<LeaderAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * Held by reference, not copied. getItemCount and every bind read it, so a null list fails at
     * the first size or get call.
     */
    private List<OverallResult> data;

    public LeaderAdapter(Activity activity, List<OverallResult> data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Replaces the list reference and asks RecyclerView to rebind every visible row, since no
     * item-level change is reported.
     */
    public void updateData(List<OverallResult> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leader, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText(data.get(position).getUsername());

        holder.rank.setText("Rank : "+data.get(position).getLeaderboardRank());
        // Float.parseFloat throws on a null or non-numeric value. The format keeps two decimals,
        // so "3.14159" becomes "PQ : 3.14". It uses the default locale, so the decimal separator
        // may be a comma.
        holder.performance.setText(String.format("PQ : %.02f", Float.parseFloat(data.get(position).getPerformanceQuestioned())));
        // Glide.with(activity) ties the request to the activity's lifecycle. The bitmap is set on
        // the image view by hand in the target below. A recycled holder's earlier request is
        // cleared first, so it cannot set another row's photo, and the default picture shows
        // until this row's photo has loaded.
        Glide.with(activity).clear(holder.target);
        holder.image.setImageResource(R.drawable.default_profile);
        // The returned target is kept on the holder so that the clear call above can use it on
        // this holder's next bind.
        holder.target = Glide.with(activity)
                .asBitmap()
                .load(Constant.Image_URL + AppConfig.setStringNullBlank(data.get(position).getUserPicture()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.image.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load falls back to the same default picture that was set before
                        // the request.
                        holder.image.setImageResource(R.drawable.default_profile);
                    }
                });
        // The else branch is needed because holders are reused: without it, a holder that once
        // showed the signed-in user would keep the accent background on other rows.
        if(App.pref.getString("user_id","").equals(data.get(position).getUserId()))
            holder.back.setBackgroundResource(R.color.colorAccent);
        else
            holder.back.setBackground(null);
        // Matching is exact and case-sensitive. Any other name, such as "pawn", gets the disabled
        // badge, and a null level throws NullPointerException.
        switch (data.get(position).getCurrentLevel()){
            case "Pawn":
                holder.logo.setBackgroundResource(R.drawable.pawn);
                break;
            case "Bishop":
                holder.logo.setBackgroundResource(R.drawable.bishop);
                break;
            case "Knight":
                holder.logo.setBackgroundResource(R.drawable.knight);
                break;
            case "Rook":
                holder.logo.setBackgroundResource(R.drawable.rook);
                break;
            case "Queen":
                holder.logo.setBackgroundResource(R.drawable.queen);
                break;
            case "King":
                holder.logo.setBackgroundResource(R.drawable.king);
                break;
            case "Legend":
                holder.logo.setBackgroundResource(R.drawable.legend);
                break;
            default:
                holder.logo.setBackgroundResource(R.drawable.disabledlevel);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up the row views once per inflated layout, so each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView rank,performance,name;
        public CircleImageView image;
        public ImageView logo;
        public LinearLayout back;
        /**
         * Null until the first bind sets it.
         */
        public SimpleTarget<Bitmap> target;


        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            rank = (TextView) view.findViewById(R.id.rank);
            performance = (TextView) view.findViewById(R.id.performance);
            image = (CircleImageView) view.findViewById(R.id.imageView);
            logo = (ImageView) view.findViewById(R.id.logo);
            back = (LinearLayout) view.findViewById(R.id.back_ll);

        }
    }
}
