/*
 * Shows the quiz list as cards and decides, for each card, what playing costs and where a tap
 * leads. Free games are labelled Rapid Fire with their point value or Single Match. They are
 * priced from the static counters and costs in LiveFragment together with the user_type
 * preference. Other games show their entry fee, total prize money, and join and start times. A tap
 * stores the quiz in DataHolder, then opens QuizDetailFragment for non-free games, opens
 * GameTypeFragment while free attempts remain, or asks for coins through spendCoinExtraMatchCall,
 * whose server reply decides whether GameTypeFragment opens. LiveFragment.rapidCount, singleCount
 * and matchCost must be set before any card is bound or tapped.
 */
package com.cylemex.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dto.QuizData;
import com.cylemex.dto.WinnerArr;
import com.cylemex.fragments.GameTypeFragment;
import com.cylemex.fragments.LiveFragment;
import com.cylemex.fragments.QuizDetailFragment;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.DataHolder;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.MyViewHolder> {

    /**
     * Context for every dialog, for Glide and for the resources used to build the card background.
     */
    Activity activity;
    /**
     * Read by position when binding and again when a tap or dialog button fires; updateData
     * replaces it and redraws all cards.
     */
    List<QuizData> data;

    public void updateData(List<QuizData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same views serve free and paid rows, so each bind resets their visibility, text and
         * icons.
         */
        public TextView name, price, start, money_prize, remaining, type;
        public RelativeLayout back_ll;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.quiz_name_tv);
            price = (TextView) view.findViewById(R.id.prize_tv);
            start = (TextView) view.findViewById(R.id.start_tv);
            money_prize = (TextView) view.findViewById(R.id.money_prize_tv);
            remaining = (TextView) view.findViewById(R.id.time_remaining_tv);
            back_ll = (RelativeLayout) view.findViewById(R.id.back_ll);
            type = (TextView) view.findViewById(R.id.type_tv);

            // One listener is attached when the holder is created, so the tapped quiz comes from
            // getAdapterPosition at tap time, not from the position seen at bind time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before any branch, so it is set even if the user then cancels a
                    // payment dialog. The fragments opened below are created without arguments.
                    DataHolder.setQuiz(data.get(getAdapterPosition()));
                    // free is matched ignoring case, the same test onBindViewHolder uses to choose
                    // how the card is priced.
                    if (data.get(getAdapterPosition()).getTypeOfGame().equalsIgnoreCase("free")) {
                        // A free game with a rapid-fire point value is a Rapid Fire match; one
                        // without is a Single Match.
                        if (AppConfig.isStringExist(data.get(getAdapterPosition()).getRapidFirePoint())) {
                            // On tap, payment is asked for by the same rule as the price shown:
                            // free users once rapidCount exceeds 1, other users once it exceeds 2.
                            // rapidCount must be a numeric string or parseInt throws.
                            if (Integer.parseInt(LiveFragment.rapidCount) > 1 && App.pref.getString("user_type", "").equals("free") || Integer.parseInt(LiveFragment.rapidCount) > 2 && !App.pref.getString("user_type", "").equals("free")) {
                                // First of two confirmations. It only says the free attempts are
                                // used up; its Ok button leads to the priced confirmation for the
                                // card's point value.
                                new AlertDialog.Builder(activity)
                                        .setTitle("Match Cost")
                                        .setMessage("Your free attempt are finish now pay with coins to continue, Sure want to pay ?")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                // The second confirmation quotes the coin cost for
                                                // this point value from LiveFragment.matchCost. A
                                                // point value other than 250, 400 or 600 shows no
                                                // second dialog and spends nothing.
                                                switch (data.get(getAdapterPosition()).getRapidFirePoint()) {
                                                    case "250":
                                                        new AlertDialog.Builder(activity)
                                                                .setTitle("Match Cost")
                                                                .setMessage("Are you sure you want to play this match? This will deduct " + LiveFragment.matchCost.getRapidFire250() + " Coins.")
                                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        // Only a Yes button spends coins. The game id is
                                                                        // read again from the adapter position at the moment
                                                                        // it is pressed.
                                                                        spendCoinExtraMatchCall(App.pref.getString("user_id", ""), data.get(getAdapterPosition()).getId(), LiveFragment.matchCost.getRapidFire250());

                                                                    }
                                                                })
                                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .show();
                                                        break;
                                                    case "400":
                                                        new AlertDialog.Builder(activity)
                                                                .setTitle("Match Cost")
                                                                .setMessage("Are you sure you want to play this match? This will deduct " + LiveFragment.matchCost.getRapidFire400() + " Coins.")
                                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        spendCoinExtraMatchCall(App.pref.getString("user_id", ""), data.get(getAdapterPosition()).getId(), LiveFragment.matchCost.getRapidFire400());

                                                                    }
                                                                })
                                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .show();
                                                        break;
                                                    case "600":
                                                        new AlertDialog.Builder(activity)
                                                                .setTitle("Match Cost")
                                                                .setMessage("Are you sure you want to play this match? This will deduct " + LiveFragment.matchCost.getRapidFire600() + " Coins.")
                                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        spendCoinExtraMatchCall(App.pref.getString("user_id", ""), data.get(getAdapterPosition()).getId(), LiveFragment.matchCost.getRapidFire600());

                                                                    }
                                                                })
                                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .show();
                                                        break;

                                                }

                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();

                            } else {
                                // Free attempts remain, so the game type screen opens with no
                                // payment.
                                HomeActivity.addFragment(new GameTypeFragment(), true);
                            }
                        } else {
                            // Single matches give non-free users one more free attempt than rapid
                            // fire does. With singleCount "3", a non-free user goes straight in
                            // because 3 > 3 is false, while a free user is asked to pay because 3
                            // > 1. Since && binds tighter than ||, each side pairs one threshold
                            // with one user type.
                            if (Integer.parseInt(LiveFragment.singleCount) > 1 && App.pref.getString("user_type", "").equals("free") || Integer.parseInt(LiveFragment.singleCount) > 3 && !App.pref.getString("user_type", "").equals("free")) {
                                new AlertDialog.Builder(activity)
                                        .setTitle("Match Cost")
                                        .setMessage("Are you sure you want to play this match? This will deduct " + LiveFragment.matchCost.getHeadToHead() + " Coins.")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Single matches charge matchCost.getHeadToHead
                                                // coins through the same server call as rapid fire.
                                                spendCoinExtraMatchCall(App.pref.getString("user_id", ""), data.get(getAdapterPosition()).getId(), LiveFragment.matchCost.getHeadToHead());

                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();

                            } else {
                                HomeActivity.addFragment(new GameTypeFragment(), true);
                            }
                        }
                    } else {
                        // Non-free games open the detail screen instead of starting play; no coin
                        // check happens on this path.
                        HomeActivity.addFragment(new QuizDetailFragment(), true);
                    }
                }
            });
        }

    }

    /**
     * Takes the list first and the activity second, the reverse of QuestionAdapter's constructor.
     */
    public QuizAdapter(List<QuizData> data, Activity activity) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quiz, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The background image name is appended to the Constant.Quiz_back_Image prefix and loaded
        // asynchronously as a bitmap. If loading fails, the card falls back to the bundled
        // quiz_back drawable.
        Glide.with(activity)
                .asBitmap()
                .load(Constant.Quiz_back_Image + data.get(position).getPredictionBackgroundImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        BitmapDrawable background = new BitmapDrawable(activity.getResources(), bitmap);
                        holder.back_ll.setBackground(background);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        holder.back_ll.setBackgroundResource(R.drawable.quiz_back);
                    }
                });

        if (data.get(position).getTypeOfGame().equalsIgnoreCase("free")) {

            holder.name.setText(data.get(position).getQuizName());
            // Start and remaining times and the prize money apply only to non-free games. The
            // price view is made visible again in every branch below.
            holder.price.setVisibility(View.INVISIBLE);
            holder.start.setVisibility(View.INVISIBLE);
            holder.remaining.setVisibility(View.INVISIBLE);
            holder.money_prize.setVisibility(View.GONE);
            // Clears any coin or rupee icon left from the holder's previous row; the branches
            // below set one again when needed.
            holder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if (AppConfig.isStringExist(data.get(position).getRapidFirePoint())) {
                holder.type.setVisibility(View.VISIBLE);
                // The label shows the raw point value, for example Rapid Fire 400.
                holder.type.setText(String.format("Rapid Fire %s", data.get(position).getRapidFirePoint()));
                // Same thresholds as the tap handler, so the card's price matches whether a tap
                // will ask for coins. Example: with rapidCount "2", a free user sees the matchCost
                // price with a coin icon, while a non-free user sees 0, because 2 > 2 is false.
                if (Integer.parseInt(LiveFragment.rapidCount) > 1 && App.pref.getString("user_type", "").equals("free") || Integer.parseInt(LiveFragment.rapidCount) > 2 && !App.pref.getString("user_type", "").equals("free")) {
                    holder.price.setVisibility(View.VISIBLE);

                    switch (data.get(position).getRapidFirePoint()) {
                        case "250":
                            holder.price.setText(LiveFragment.matchCost.getRapidFire250());
                            break;
                        case "400":
                            holder.price.setText(LiveFragment.matchCost.getRapidFire400());
                            break;
                        case "600":
                            holder.price.setText(LiveFragment.matchCost.getRapidFire600());
                            break;

                    }

                    holder.price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
                } else {
                    holder.price.setVisibility(View.VISIBLE);
                    // While free attempts remain, the card shows 0 with no icon.
                    holder.price.setText("0");
                    holder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                holder.type.setText("Single Match");
                holder.type.setVisibility(View.VISIBLE);
                // Mirrors the single-match test in the tap handler, pricing the card at
                // matchCost.getHeadToHead coins once free attempts run out.
                if (Integer.parseInt(LiveFragment.singleCount) > 1 && App.pref.getString("user_type", "").equals("free") || Integer.parseInt(LiveFragment.singleCount) > 3 && !App.pref.getString("user_type", "").equals("free")) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText(LiveFragment.matchCost.getHeadToHead());
                    holder.price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
                } else {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("0");
                    holder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            }


        } else {

            holder.name.setText(data.get(position).getQuizName());
            holder.price.setVisibility(View.VISIBLE);
            // A holder recycled from a free row still has its type label shown and its join time
            // hidden.
            holder.type.setVisibility(View.GONE);
            holder.start.setVisibility(View.VISIBLE);
            int totalPrizeMoney = 0;

            for (WinnerArr winnerArr : data.get(position).getWinnerArr()) {
                // Each prize band covers ranks rankStart to rankEnd inclusive, hence the
                // increment. Example: ranks 1 to 3 at "100" add 300 and ranks 4 to 10 at "50" add
                // 350, a total of 650. Each prize must be an integer string and the winner list
                // must not be null.
                int rankCount = winnerArr.getRankEnd() - winnerArr.getRankStart();
                rankCount++;
                int moneyPerRank = Integer.parseInt(winnerArr.getPrize());
                totalPrizeMoney = totalPrizeMoney + rankCount * moneyPerRank;

            }
            // The total is shown as a plain whole number, so 1500 reads Rs 1500.
            holder.money_prize.setText("Total Prize Money : Rs " + totalPrizeMoney);
            holder.money_prize.setVisibility(View.VISIBLE);
            // paid shows the amount with a rupee icon, and paid_coin adds a Coins suffix and a
            // coin icon. Unlike free, these are matched case-sensitively, so any other non-free
            // value falls through to 0 with no icon.
            if (data.get(position).getTypeOfGame().equals("paid")) {
                holder.price.setText(data.get(position).getPaidAmount());
                holder.price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);
            } else if (data.get(position).getTypeOfGame().equals("paid_coin")) {
                holder.price.setText(data.get(position).getPaidAmount() + " Coins");
                holder.price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
            } else {
                holder.price.setText("0");
                holder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Both the join and start times pass through AppConfig.changeDateInMonth before
            // display.
            holder.start.setText(String.format("Join Time : %s", AppConfig.changeDateInMonth(data.get(position).getJoinTime())));
            holder.remaining.setText(String.format("Start Time : %s", AppConfig.changeDateInMonth(data.get(position).getGameStart())));
            holder.remaining.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads data on every call, so the list must be non-null from construction on.
        return data.size();
    }

    /**
     * Asks the server to charge amount coins to user_id for game_id, and opens GameTypeFragment
     * only after the server confirms. Without a connection it shows a toast and sends nothing.
     * Otherwise a progress dialog stays up until the asynchronous reply or failure arrives.
     */
    private void spendCoinExtraMatchCall(String user_id, String game_id, String amount) {

        if (AppConfig.isInternetOn()) {

            final ProgressDialog dialog = new ProgressDialog(activity);
            AppConfig.showLoading(dialog, "Please wait..");

            // Each argument is wrapped by AppConfig.setRequestBody and passed as a separate part
            // of the call from AppConfig.getLoadInterface.
            Call<ResponseBody> call = AppConfig.getLoadInterface().spendCoinExtraMatchCall(AppConfig.setRequestBody(user_id)
                    , AppConfig.setRequestBody(game_id)
                    , AppConfig.setRequestBody(amount));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Non-2xx replies only show a toast. A 2xx body is read once as a string and
                    // parsed as JSON: status "1" opens the game type screen, and any other status
                    // shows the server's msg field.
                    if (response.isSuccessful()) {
                        try {
                            String responseMain = response.body().string();

                            // The raw reply is logged at error level under tag plan_response.
                            Log.e("plan_response", responseMain);

                            JSONObject obj = new JSONObject(responseMain);

                            if (obj.getString("status").equals("1")) {
                                HomeActivity.addFragment(new GameTypeFragment(), true);
                            } else {
                                AppConfig.showToast(obj.getString("msg"));
                            }

                        } catch (IOException e) {
                            // Read and parse errors are only logged. The user sees no message and
                            // no screen change, but the dialog is still hidden below.
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Runs after every response branch, including the caught exceptions, so the
                    // spinner is removed whatever the reply held.
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure hides the spinner and logs the error without telling the
                    // user.
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });

        } else {
            AppConfig.showToast("No internet.");
        }
    }

}
