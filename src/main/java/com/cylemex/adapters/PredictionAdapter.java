/*
 * Shows quiz cards from a list of QuizData. Each bind loads a background picture with Glide, shows
 * the time left until the game ends, shows the entry fee according to the game type, and adds up
 * the total prize across the winner ranges. Tapping a card stores that quiz in DataHolder and then
 * opens PredictionQuizDetailFragment through HomeActivity.addFragment. updateData swaps the list
 * and redraws every row.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dto.QuizData;
import com.cylemex.dto.WinnerArr;
import com.cylemex.fragments.PredictionQuizDetailFragment;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.DataHolder;

import java.util.Calendar;
import java.util.List;

public class PredictionAdapter extends RecyclerView.Adapter<PredictionAdapter.MyViewHolder> {
    private Activity activity;
    private List<QuizData> data;

    /**
     * Unlike the other adapters in this package, this constructor takes the list before the
     * activity.
     */
    public PredictionAdapter(List<QuizData> data, Activity activity) {
        this.activity = activity;
        this.data = data;
    }

    public void updateData(List<QuizData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The holder is an inner class, so its click handler reads the adapter's current list rather
     * than the list that existed when the holder was created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, type, price, money_prize, start, remaining, message, title;
        RelativeLayout back_ll;


        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.quiz_name_tv);
            price = (TextView) view.findViewById(R.id.prize_tv);
            money_prize = (TextView) view.findViewById(R.id.money_prize_tv);

            start = (TextView) view.findViewById(R.id.start_tv);
            remaining = (TextView) view.findViewById(R.id.time_remaining_tv);
            back_ll = (RelativeLayout) view.findViewById(R.id.back_ll);
            type = (TextView) view.findViewById(R.id.type_tv);

            // The listener is set once per holder. The row is looked up at click time through
            // getAdapterPosition, so a reused holder opens the quiz it shows at that moment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DataHolder.setQuiz(data.get(getAdapterPosition()));
                    // The quiz is stored before the fragment is added, and it is handed over
                    // through DataHolder rather than through fragment arguments.
                    HomeActivity.addFragment(new PredictionQuizDetailFragment(), true);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quiz, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The callbacks below capture the bind position. For example, a holder bound at 3 and
        // rebound to 10 before its load ends reports 10, so the late bitmap for row 3 is not
        // shown.
        Glide.with(activity)
                .asBitmap()
                .load(Constant.Quiz_back_Image + data.get(position).getPredictionBackgroundImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable background = new BitmapDrawable(activity.getResources(), resource);
                        // A late load for a card this holder no longer shows is dropped.
                        if (holder.getAdapterPosition() == position)
                            holder.back_ll.setBackground(background);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The fallback picture is applied under the same check, so a failed load
                        // for an old row cannot replace a newer card's background.
                        if (holder.getAdapterPosition() == position)
                            holder.back_ll.setBackgroundResource(R.drawable.quiz_back);

                    }
                });

        // Stays 0 when the end time is blank, which leads to the "Times Up!" text below.
        long remainingTime = 0;
        if (!AppConfig.setStringNullBlank(data.get(position).getGameEnd()).equals("")) {
            remainingTime = (AppConfig.getTimeMillis(data.get(position).getGameEnd()) - Calendar.getInstance().getTime().getTime());
        }
        // Only a strictly positive value is shown as a countdown. An end time already in the past
        // gives a negative value and the same "Times Up!" text.
        if (remainingTime > 0)
            holder.remaining.setText(String.format("Time Remaining: %s", AppConfig.splitToComponentTimes(remainingTime)));
        else
            holder.remaining.setText("Time Remaining: Times Up!");
        // setTextSize with a plain number uses sp units, and it is reapplied on each bind.
        holder.remaining.setTextSize(14);
        holder.name.setText(data.get(position).getQuizName());
        holder.price.setVisibility(View.VISIBLE);
        // A null game type throws here. "paid" shows the amount with a rupee icon, "paid_coin"
        // appends " Coins" with a coin icon, and any other value shows 0.
        if (data.get(position).getTypeOfGame().equals("paid")) {
            holder.price.setText(data.get(position).getPaidAmount());
            holder.price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);
        } else if (data.get(position).getTypeOfGame().equals("paid_coin")) {
            holder.price.setText(data.get(position).getPaidAmount() + " Coins");
            holder.price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
        } else {
            holder.price.setText("0");
            // Zero ids remove an icon that a paid card may have left on a reused holder.
            holder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.start.setText(data.get(position).getGameStart());
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        holder.start.setVisibility(View.INVISIBLE);
        // Sum of prizes over every rank range (ranks are inclusive)
        int totalPrizeMoney = 0;
        // Ranks are inclusive, so each range adds (end - start + 1) times its prize. Ranks 1 to 3
        // at "100" give 300 and ranks 4 to 10 at "10" give 70, for a total of 370.
        // Integer.parseInt throws on a prize that is not a whole number, and a null winner list
        // throws when the loop starts.
        for (WinnerArr model : data.get(position).getWinnerArr()) {
            totalPrizeMoney += (model.getRankEnd() - model.getRankStart() + 1) * Integer.parseInt(model.getPrize());
        }
        holder.money_prize.setText("Total Prize Money : Rs " + totalPrizeMoney);
        holder.money_prize.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
