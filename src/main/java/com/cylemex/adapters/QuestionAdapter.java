/*
 * Binds a list of answered quiz questions into result rows, one QuestionResult per row, showing
 * the question, the player's answer in green when right or red when wrong, and the right answer.
 * How an answer is read and checked depends on the item's quiz type. yes_no and fill_the_blank
 * items hold answer text directly. Any other type holds an option key such as option2, which is
 * looked up in the item's four options. A congratulation view appears only for a correct
 * option-key answer on a hard question.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.dto.QuestionResult;
import com.cylemex.utils.AppConfig;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {

    private Activity activity;
    private List<QuestionResult> data;

    /**
     * Replaces the list reference instead of merging into it, then redraws every row. The new list
     * must not be null, because getItemCount reads its size.
     */
    public void updateData(List<QuestionResult> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The right answer goes into the view with id option3 and the player's answer into
         * option4; currect and user are those two views.
         */
        public TextView question, currect, user, conratulation;

        public MyViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.question);
            currect = (TextView) view.findViewById(R.id.option3);
            user = (TextView) view.findViewById(R.id.option4);
            conratulation = (TextView) view.findViewById(R.id.conratulation);
        }
    }

    public QuestionAdapter(Activity activity, List<QuestionResult> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public QuestionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question, parent, false);

        return new QuestionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(QuestionAdapter.MyViewHolder holder, int position) {

        holder.question.setText(data.get(position).getQuestion());
        // A recycled holder may still show the congratulation of the row it showed before.
        holder.conratulation.setVisibility(View.GONE);

        // For yes_no the stored text is shown as is and counts as right only on an exact,
        // case-sensitive match with getCorrectOption.
        if (data.get(position).getQuizTypeQuestion().equals("yes_no")) {
            if (AppConfig.setStringNullBlank(data.get(position).getUserOriginalAns()).equals("")) {
                holder.user.setText("Not Attempted");
            } else {
                holder.user.setText(data.get(position).getUserOriginalAns());
            }
            if (AppConfig.setStringNullBlank(data.get(position).getUserOriginalAns()).equals(data.get(position).getCorrectOption())) {
                holder.user.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                holder.user.setTextColor(activity.getResources().getColor(R.color.red));
            }
        } else if (data.get(position).getQuizTypeQuestion().equals("fill_the_blank")) {
            if (AppConfig.setStringNullBlank(data.get(position).getUserOriginalAns()).equals("")) {
                holder.user.setText("Not Attempted");
            } else {
                holder.user.setText(data.get(position).getUserOriginalAns());
            }
            // For fill_the_blank the typed text is compared with getCurrectAnswer ignoring case,
            // so a reply of paris against Paris turns green.
            if (AppConfig.setStringNullBlank(data.get(position).getUserOriginalAns()).equalsIgnoreCase(data.get(position).getCurrectAnswer())) {
                holder.user.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                holder.user.setTextColor(activity.getResources().getColor(R.color.red));
            }
        } else {
            // Any other type stores an option key. The key is turned into that option's text only
            // for display, while the right/wrong test below still compares the raw key with
            // getCorrectOption. A key outside option1 to option4 leaves userAnswer empty, so the
            // row reads Not Attempted.
            String userOption = AppConfig.setStringNullBlank(data.get(position).getUserOriginalAns());
            String userAnswer = "";

            switch (userOption) {
                case "option1":
                    userAnswer = data.get(position).getOption1();
                    break;

                case "option2":
                    userAnswer = data.get(position).getOption2();
                    break;

                case "option3":
                    userAnswer = data.get(position).getOption3();
                    break;

                case "option4":
                    userAnswer = data.get(position).getOption4();
                    break;
            }
            if (userAnswer.equals("")) {
                holder.user.setText("Not Attempted");
            } else {
                holder.user.setText(userAnswer);
            }
            // Example: key option2 with correct option option2 turns green. A toughestPercentage
            // of "85" then shows the congratulation. "60", or a non-numeric value that parseInt
            // rejects and leaves at 0, hides it.
            if (AppConfig.setStringNullBlank(data.get(position).getUserOriginalAns()).equals(data.get(position).getCorrectOption())) {
                holder.user.setTextColor(activity.getResources().getColor(R.color.green));
                int toughestPercentage = 0;
                try {
                    toughestPercentage = Integer.parseInt(data.get(position).getToughestPercentage());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Congratulate only on questions most players got wrong
                if (toughestPercentage >= 80) {
                    holder.conratulation.setVisibility(View.VISIBLE);
                } else {
                    holder.conratulation.setVisibility(View.GONE);
                }

            } else {
                holder.user.setTextColor(activity.getResources().getColor(R.color.red));
            }

        }

        // The right answer follows the same split by quiz type: stored text for yes_no and
        // fill_the_blank, option text for keyed types.
        if (data.get(position).getQuizTypeQuestion().equals("yes_no")) {
            holder.currect.setText(data.get(position).getCorrectOption());
        } else if (data.get(position).getQuizTypeQuestion().equals("fill_the_blank")) {
            holder.currect.setText(data.get(position).getCurrectAnswer());
        } else {
            String correctOption = data.get(position).getCorrectOption();
            String correctAnswer = "";

            // A correct key outside option1 to option4 leaves the correct-answer view blank.
            switch (correctOption) {
                case "option1":
                    correctAnswer = data.get(position).getOption1();
                    break;

                case "option2":
                    correctAnswer = data.get(position).getOption2();
                    break;

                case "option3":
                    correctAnswer = data.get(position).getOption3();
                    break;

                case "option4":
                    correctAnswer = data.get(position).getOption4();
                    break;

            }
            holder.currect.setText(correctAnswer);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
