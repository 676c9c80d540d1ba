/*
 * Binds each QuizResult to a completed-quiz card showing its name, formatted start date and time,
 * and score. A tap passes that row and the adapter's type to QuizResultAdapter.openResult.
 * updateData swaps in a new list and redraws every card.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.dto.QuizResult;
import com.cylemex.utils.AppConfig;

import java.util.List;

/**
 * Adapter for the completed quiz cards of one row of the Completed tab. The type is the row's:
 * "single", "paid" or "prediction". A tap opens the result of that quiz.
 */
public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.MyViewHolder> {
    private Activity activity;
    private List<QuizResult> data;
    /**
     * Passed unchanged to openResult, which opens the prediction result screen only for
     * "prediction".
     */
    private String type;

    public CompletedAdapter(List<QuizResult> data, Activity activity, String type) {
        this.activity = activity;
        this.data = data;
        this.type = type;
    }

    public void updateData(List<QuizResult> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_completed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText(data.get(position).getQuizName());
        // Start date and start time are joined with one space, and changeDateInMonth formats them
        // as a single string.
        holder.date.setText(AppConfig.changeDateInMonth(data.get(position).getStartDate() + " " + data.get(position).getStartTime()));
        // Only the user's score is shown on these cards, with no total.
        holder.score.setText(String.format("Score: %s", data.get(position).getUserScore()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, date, score;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.quiz_name_tv);
            date = (TextView) view.findViewById(R.id.date_tv);
            score = (TextView) view.findViewById(R.id.score_tv);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the tapped card maps to its
                    // current row even after updateData.
                    QuizResultAdapter.openResult(data.get(getAdapterPosition()), type);
                }
            });
        }
    }
}
