/*
 * Lists subscription plans. Each row shows the capitalized plan type, the price after a rupee
 * sign, and a background picture loaded with Glide. Only the row whose plan type equals the
 * "user_type" value in App.pref shows how many whole days remain until the stored expiry date.
 * updateData swaps the list and redraws every row.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylemex.R;
import com.cylemex.dto.PlanData;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.MyViewHolder> {
    private Activity activity;
    private List<PlanData> data;

    public PlanAdapter(Activity activity, List<PlanData> data) {
        this.activity = activity;
        this.data = data;
    }

    public void updateData(List<PlanData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText(AppConfig.capitalize(data.get(position).getPlanType()));
        holder.price.setText("\u20B9 " + data.get(position).getPlanPrice());
        // A null plan type throws here, and the match is exact and case-sensitive.
        if (data.get(position).getPlanType().equals(App.pref.getString("user_type", ""))) {
            // Gives the milliseconds from now until the expiry date. TimeUnit.DAYS.convert
            // truncates toward zero: 3.5 days ahead (302,400,000 ms) shows 3, and an expiry 1.5
            // days in the past shows -1.
            long milis = AppConfig.getTimeMillis(App.pref.getString(Constant.UserExpireDate, "")) - Calendar.getInstance().getTimeInMillis();
            holder.time_remaining_tv.setText("Remaining Days: " + TimeUnit.DAYS.convert(milis, TimeUnit.MILLISECONDS));
        } else {
            // Cleared for other plans, because a reused holder may have shown the countdown for
            // the user's plan before.
            holder.time_remaining_tv.setText("");
        }

        Glide.with(activity)
                .asBitmap()
                .load(Constant.Plan_URL + data.get(position).getPlan_image())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Wrapping the bitmap with the activity's resources gives the drawable the
                        // screen density. It becomes the row layout's background, not an image
                        // view's content.
                        BitmapDrawable background = new BitmapDrawable(activity.getResources(), resource);
                        holder.back_iv.setBackground(background);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Nothing is set on failure, so the row keeps whatever background it
                        // already had.
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, price, time_remaining_tv;
        LinearLayout back_iv;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.plan_name_tv);
            price = (TextView) view.findViewById(R.id.price_tv);
            time_remaining_tv = (TextView) view.findViewById(R.id.time_remaining_tv);
            // This runs in the constructor, so the font asset is read once per inflated row, not
            // on every bind. The holder is an inner class, which lets it reach the adapter's
            // activity.
            Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                    "montserrat/Montserrat-ExtraBold.ttf");
            price.setTypeface(tf);
            back_iv = (LinearLayout) view.findViewById(R.id.back_iv);
        }
    }
}
