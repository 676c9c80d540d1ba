/*
 * Shows how one quiz result compares with other players. newInstance packs the quiz identifiers
 * into the fragment's arguments, and onCreateView binds the chart and text views and queues the
 * analysis request. The callback draws a two-bar chart of the user's percentage against the other
 * players' percentage. It then fills the text views from the same reply, choosing the wording by
 * comparing the two percentages. Refusals and failed calls end in a toast.
 */
package com.cylemex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dto.InDepthResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are bound once per view in onCreateView and written only from the request
 * callback.
 */
public class InDepthAnalaysisFragment extends Fragment
{
    BarChart barChart;
    TextView correct, attempted, per_message, message;
    /**
     * Runs each time the screen becomes visible, putting the shared HomeActivity header back to
     * this screen's title and state.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        HomeActivity.hideTimer();
        HomeActivity.setTitle("In-depth Analysis");
        HomeActivity.enableViews(true);
    }

    /**
     * Stores the four values as string arguments. quiz_id, quiz_type and game_type are read back
     * in onCreateView and in the request. Arguments survive recreation of the fragment by the
     * system, which constructor parameters would not.
     */
    public static Fragment newInstance(String user_id, String quiz_id,
                                          String quizType, String gameType)
    {
        Fragment fragment = new InDepthAnalaysisFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putString("quiz_id", quiz_id);
        args.putString("quiz_type", quizType);
        args.putString("game_type", gameType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_in_depth_analaysis, container, false);

        barChart=(BarChart)view.findViewById(R.id.bargraph);
        correct=(TextView)view.findViewById(R.id.correct);
        attempted=(TextView)view.findViewById(R.id.attempted);
        per_message=(TextView) view.findViewById(R.id.per_message);
        message=(TextView)view.findViewById(R.id.message);

        // The user id comes from App.pref and defaults to empty. getArguments() must be non-null,
        // so this fragment has to be built through newInstance.
        inDepthAnalysisCall(AppConfig.setStringNullBlank(App.pref.getString("user_id", "")),
                AppConfig.setStringNullBlank(getArguments().getString("quiz_id")),
                AppConfig.setStringNullBlank(getArguments().getString("quiz_type")),
                AppConfig.setStringNullBlank(getArguments().getString("game_type")));

        return view;
    }


    /**
     * Each request part is wrapped from the preferences and arguments in the order user id, quiz
     * id, game type, quiz type. Those positions bind to the interface method's parameters, so
     * reordering these lines changes what each parameter carries.
     */
    private void inDepthAnalysisCall(String userId, String quizId, String quizType, String gameType)
    {
        if (AppConfig.isInternetOn())
        {

            Call<ResponseBody> inDepthCall = AppConfig.getLoadInterface().getInDepthAnalysisCall(
                    AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(getArguments().getString("quiz_id")),
                    AppConfig.setRequestBody(getArguments().getString("game_type")),
                    AppConfig.setRequestBody(getArguments().getString("quiz_type"))
            );

            // No progress dialog is shown, so the screen stays usable while the reply is pending.
            inDepthCall.enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    // No dialog holds the screen, so the user may have left it: the colours below
                    // need the activity.
                    if (!isAdded()) return;
                    if (response.isSuccessful())
                    {
                        try
                        {
                            String jsonData = response.body().string();
                            Log.e("InDepth_Response",jsonData);

                            JSONObject jObject = new JSONObject(jsonData);
                            if (jObject.getString("status").equals("1"))
                            {
                                // The same text is parsed a second time, by Gson, into
                                // InDepthResponse. A shape mismatch raises JsonSyntaxException,
                                // which is caught below.
                                InDepthResponse indepth = new Gson().fromJson(jsonData, InDepthResponse.class);

                                //user_data
                                List<BarEntry> entries = new ArrayList<BarEntry>();
                                // x position 0 is the user's bar and 1 is the other players' bar.
                                // Both getters must return numeric strings such as "62.5", since
                                // Float.parseFloat rejects anything else.
                                entries.add(new BarEntry(0f,Float.parseFloat(indepth.getUserPercentage())));
                                entries.add(new BarEntry(1f,Float.parseFloat(indepth.getOtherUserPercentage())));
                                final BarDataSet set = new BarDataSet(entries, "");

                                // BarDataSet assigns colours by entry index. Entry 0 (the user)
                                // gets colorAccent and entry 1 gets orange, matching the You and
                                // Other Players legend entries below.
                                set.setColors(ContextCompat.getColor(getActivity(), R.color.colorAccent),
                                        ContextCompat.getColor(getActivity(), R.color.orange),
                                        ContextCompat.getColor(getActivity(), R.color.orange),
                                        ContextCompat.getColor(getActivity(), R.color.orange),
                                        ContextCompat.getColor(getActivity(), R.color.orange));
                                set.setValueTextColor(getActivity().getResources().getColor(R.color.white));
                                set.setValueTextSize(12f);

                                BarData data = new BarData(set);
                                data.setBarWidth(0.5f); // set custom bar width
                                barChart.setData(data);
                                barChart.setFitBars(true); // make the x-axis fit exactly all bars
                                barChart.getAxisRight().setEnabled(false);
                                barChart.getAxisLeft().setTextColor(getActivity().getResources().getColor(R.color.white));
                                barChart.getXAxis().setDrawGridLines(false);
                                barChart.getDescription().setText("");
                                barChart.getLegend().setEnabled(false);

                                Legend l = barChart.getLegend();
                                l.setForm(Legend.LegendForm.CIRCLE);
                                l.setFormSize(9f);
                                l.setTextSize(8f);
                                l.setTextColor(Color.WHITE);
                                l.setXEntrySpace(4f);
                                l.setCustom(new LegendEntry[] {
                                        new LegendEntry("You",
                                                Legend.LegendForm.SQUARE, 10f, 2f, null, getActivity().getResources().getColor(R.color.colorAccent)),
                                        new LegendEntry("Other Players",
                                                Legend.LegendForm.SQUARE, 10f, 2f, null, getActivity().getResources().getColor(R.color.orange)),

                                });

                                XAxis xAxis = barChart.getXAxis();
                                xAxis.setTextColor(Color.WHITE);
                                // A granularity of 1 keeps axis labels on whole x values.
                                // IndexAxisValueFormatter then maps 0 to "You" and 1 to "Other
                                // Players" from xAxisLabel, in the same order as the entries.
                                xAxis.setGranularity(1f);
                                xAxis.setDrawGridLines(false);
                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                xAxis.setAvoidFirstLastClipping(true);
                                barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                                final ArrayList<String> xAxisLabel = new ArrayList<>();
                                xAxisLabel.add("You");
                                xAxisLabel.add("Other Players");
                                barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));

                                // The left axis is fixed from 0 to 100, so both bars read as
                                // percentages on one scale whatever the values.
                                barChart.getAxisLeft().setAxisMaximum(100);
                                barChart.getAxisLeft().setAxisMinimum(0);

                                barChart.invalidate(); // refresh
                                correct.setText(indepth.getUserCorrectAns());
                                attempted.setText(indepth.getUserAttemptedQuestion());
                                // Compares the parsed floats three ways. For example, 70 against
                                // 40 takes the first branch and per_message reads "better than
                                // 30.0% of users", because a concatenated float keeps its decimal
                                // part. 62.5 against 62.5 takes the equal branch, and a lower user
                                // value takes the last branch.
                                if (Float.parseFloat(indepth.getUserPercentage())>Float.parseFloat(indepth.getOtherUserPercentage()))
                                {
                                    message.setText("Boom! You've ranked up. Well done.\n keep it up!");
                                    per_message.setText("Well done. you'er doing better than "+(Float.parseFloat(indepth.getUserPercentage())-Float.parseFloat(indepth.getOtherUserPercentage()))+"% of users at this quiz.");
                                }else if (Float.parseFloat(indepth.getUserPercentage())==Float.parseFloat(indepth.getOtherUserPercentage()))
                                {
                                    message.setText("You are going good. You can be at a more higher level by playing more number of quizzes");
                                    per_message.setText("Well done. you'er doing better like other users at this quiz.");
                                }else{
                                    per_message.setText("Oops! You are at low level than other users.");
                                    message.setText("But don't worry you can increase your level by playing more Quizzes");
                                }
                            } else
                                {
                                // A status other than "1" shows the server's msg and leaves the
                                // chart and texts as inflated. A missing msg falls to the
                                // JSONException catch.
                                AppConfig.showToast(jObject.getString("msg"));
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                        catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                    } else
                    {
                        // Non-2xx replies are not read and show only the generic toast.
                        AppConfig.showToast("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    // A transport failure is logged and shown as the failure toast. The chart
                    // stays empty.
                    t.printStackTrace();
                    AppConfig.showToast("Something went wrong");
                }
            });
        }
        else
        {
            // When offline, nothing is queued, and the views keep their layout values until
            // onCreateView runs again.
            AppConfig.showToast("No internet.");
        }
    }
}
