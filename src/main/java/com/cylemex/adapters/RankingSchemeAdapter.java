package com.cylemex.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.dto.WinnerArr;

import java.util.List;

/**
 * Lists a quiz's prize bands for the ranking scheme dialog: the rank or range of ranks, and the
 * prize each of those ranks wins.
 */
public class RankingSchemeAdapter extends RecyclerView.Adapter<RankingSchemeAdapter.MyViewHolder> {
    private Activity activity;
    private List<WinnerArr> data;

    public RankingSchemeAdapter(Activity activity, List<WinnerArr> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ranking_scheme, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A band of one rank shows that rank alone, a wider band shows its first and last rank.
        if (data.get(position).getRankStart().equals(data.get(position).getRankEnd())) {
            holder.rank.setText(String.format("Rank %s", data.get(position).getRankStart()));
        } else {
            holder.rank.setText(String.format("Rank %s - %s", data.get(position).getRankStart(), data.get(position).getRankEnd()));
        }
        holder.prize.setText(String.format("Rs %s", data.get(position).getPrize()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, prize;

        public MyViewHolder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.rank_tv);
            prize = (TextView) view.findViewById(R.id.prize_tv);

        }
    }
}
