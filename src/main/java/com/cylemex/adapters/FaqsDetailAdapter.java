/*
 * Binds each Faq to a row showing its question and its answer, one row per list entry; the list is
 * fixed when the adapter is built.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.dto.Faq;

import java.util.List;

/**
 * The questions of one FAQ category, each with its answer below it.
 */
public class FaqsDetailAdapter extends RecyclerView.Adapter<FaqsDetailAdapter.MyViewHolder> {
    private Activity activity;
    private List<Faq> faqs;

    public FaqsDetailAdapter(Activity activity, List<Faq> faqs) {
        this.activity = activity;
        this.faqs = faqs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_faq_detail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.question.setText(faqs.get(position).getFaqQues());
        holder.answer.setText(faqs.get(position).getFaqAns());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list shows no rows.
        return faqs.size();
    }


    /**
     * The holder finds both text views once per inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView question, answer;

        public MyViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.question_tv);
            answer = (TextView) view.findViewById(R.id.answer_tv);
        }
    }
}
