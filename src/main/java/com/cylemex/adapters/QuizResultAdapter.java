/*
 * Binds quiz results to rows with name, start date and time, a score whose format depends on the
 * tab type, and an opponent line shown only when there is one. The static openResult is shared
 * with CompletedAdapter and opens the prediction result screen or ResultFragment through
 * HomeActivity, using the saved user id. updateData swaps both the list and the type, so one
 * adapter can serve a change of tab.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dto.QuizResult;
import com.cylemex.fragments.ResultFragment;
import com.cylemex.fragments.prediction_game.PredictionResultFragment;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.util.List;

/**
 * Adapter for the quiz results of one tab. The type is the tab's: "prediction", "paid" or
 * "single". A tap opens the result of that quiz.
 */
public class QuizResultAdapter extends RecyclerView.Adapter<QuizResultAdapter.MyViewHolder> {
    private Activity activity;
    private List<QuizResult> data;
    /**
     * Decides both the score format and which result screen a tap opens; it must not be null,
     * because equals is called on it.
     */
    private String type;

    public QuizResultAdapter(Activity activity, List<QuizResult> data, String type) {
        this.activity = activity;
        this.data = data;
        this.type = type;
    }

    /**
     * The list and the type change together before the redraw, so no row is bound with the new
     * list and the old type.
     */
    public void updateData(List<QuizResult> data, String type) {
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Prediction quizzes open their own result screen; every other quiz opens ResultFragment with
     * the game and quiz type the row was sent with.
     */
    public static void openResult(QuizResult quiz, String type) {
        if (type.equals("prediction")) {
            HomeActivity.addFragment(PredictionResultFragment.getInstance(App.pref.getString("user_id", ""), quiz.getQuizId()), true);
        } else {
            // Apart from the user id read from shared preferences, every argument comes from the
            // tapped row: quiz id, quiz type, game type, opponent name and quiz name.
            HomeActivity.addFragment(ResultFragment.newInstance(App.pref.getString("user_id", ""), quiz.getQuizId(),
                    quiz.getQuizType(), quiz.getGameType(), quiz.getOpponetUsername(), quiz.getQuizName()), true);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quiz_result, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText(data.get(position).getQuizName());
        holder.date.setText(AppConfig.changeDateInMonth(data.get(position).getStartDate() + " " + data.get(position).getStartTime()));
        // Prediction scores have no total; the others read as score over total points.
        if (type.equals("prediction")) {
            holder.score.setText(String.format("Score: %s", data.get(position).getUserScore()));
        } else {
            // For example, a user score of 7 with a total of 10 shows "Score: 7/10".
            holder.score.setText(String.format("Score: %s/%s", data.get(position).getUserScore(), data.get(position).getTotalPoint()));
        }
        // Only head-to-head games have an opponent.
        if (AppConfig.isStringExist(data.get(position).getOpponetUsername())) {
            holder.opponent.setVisibility(View.VISIBLE);
            holder.opponent.setText(String.format("vs %s", data.get(position).getOpponetUsername()));
        } else {
            holder.opponent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, date, score, opponent;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.quiz_name_tv);
            date = (TextView) view.findViewById(R.id.date_tv);
            score = (TextView) view.findViewById(R.id.score_tv);
            opponent = (TextView) view.findViewById(R.id.opponent_tv);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, and the adapter's current type is used.
                    openResult(data.get(getAdapterPosition()), type);
                }
            });
        }
    }
}
