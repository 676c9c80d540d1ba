/*
 * Binds each History entry to a row with its description, formatted creation date and signed
 * amount. The sign and colour come from the entry's type. updateData replaces the list and redraws
 * every row.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.dto.History;
import com.cylemex.utils.AppConfig;

import java.util.List;

/**
 * Adapter for history rows: one credit or debit each, credits in green with "+", debits in red
 * with "-".
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {
    private Activity activity;
    private List<History> data;

    public HistoryAdapter(Activity activity, List<History> data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * The list reference is replaced and all rows are rebound.
     */
    public void updateData(List<History> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.description.setText(data.get(position).getDescription());
        holder.date.setText(AppConfig.changeDateInMonth(data.get(position).getCreatedAt()));
        // Only the exact text credit counts as a credit; any other type, including a different
        // case, is drawn as a red debit. For example, a credit of 50 shows "+ 50" in green.
        // getType must not be null.
        if (data.get(position).getType().equals("credit")) {
            holder.amount.setText("+ " + data.get(position).getAmount());
            // Both branches set the text and the colour, because recycled rows would otherwise
            // keep the colour of an earlier row.
            holder.amount.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.amount.setText("- " + data.get(position).getAmount());
            holder.amount.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView description, date, amount;

        public MyViewHolder(View view) {
            super(view);
            description = (TextView) view.findViewById(R.id.description_tv);
            date = (TextView) view.findViewById(R.id.date_tv);
            amount = (TextView) view.findViewById(R.id.amount_tv);
        }
    }
}
