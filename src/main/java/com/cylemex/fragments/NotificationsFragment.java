/*
 * Fetches the notification list once each time the view is created and shows it in a RecyclerView,
 * and sends every switch change to the server. onCreateView builds an empty NotificationAdapter,
 * restores the switch, attaches its listener and then starts allNotificationCall; that response
 * later swaps in the adapter's array through updateData. A switch change goes through
 * updateNotificationCall, and a success writes the new state back to the pref that the switch
 * reads on the next onCreateView. Both calls follow one pattern: a progress dialog opens before
 * the request and closes in the callbacks, and a toast is shown when offline.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the notifications sent to all users and turns the user's notifications on or off. The
 * switch starts from the Constant.Notification pref ("1" is on) and keeps it after each change.
 */
public class NotificationsFragment extends Fragment {

    /**
     * Shared between onCreateView and the list response. It must exist before allNotificationCall
     * runs, because that callback writes into it.
     */
    NotificationAdapter adapter;

    /**
     * Runs each time the screen comes back to the front, so the title and HomeActivity's header
     * views are set again after another screen has changed them.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Notifications");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        SwitchCompat notificationSwitch = view.findViewById(R.id.notification_switch);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts from an empty array, so getItemCount returns 0. The list stays blank until the
        // response arrives, and stays blank if the request fails.
        adapter = new NotificationAdapter(new JSONArray());
        recyclerView.setAdapter(adapter);

        // Set before the listener, so showing the kept state sends nothing.
        notificationSwitch.setChecked(App.pref.getString(Constant.Notification, "").equals("1"));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the logged-in user's id with "1" for on and "0" for off. The pref is
                // changed later, by the response, not here.
                updateNotificationCall(App.pref.getString("user_id", ""), isChecked ? "1" : "0");
            }
        });

        allNotificationCall();
        return view;
    }

    private void allNotificationCall() {
        // When offline, only a toast is shown: no dialog opens and the list stays empty.
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().allNotificatioCall().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once; a read failure goes to the
                            // IOException branch.
                            String data = response.body().string();
                            Log.e("Notification_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            // Status "1" replaces the whole adapter array with the one under
                            // Constant.allrecord. Any other status shows the server's msg and
                            // leaves the list as it was.
                            if (jsonObject.getString("status").equals("1")) {
                                adapter.updateData(jsonObject.getJSONArray(Constant.allrecord));
                            } else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Sits after the branches so the dialog closes on success, on refusal, on an
                    // HTTP error and on a caught parse error alike.
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * status is final because the callback stores this same string in the pref once the server
     * accepts it.
     */
    private void updateNotificationCall(String user_id, final String status) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().updateNotificatioCall(AppConfig.setRequestBody(user_id),
                    AppConfig.setRequestBody(status)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Notification_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getString("status").equals("1")) {
                                // Only an accepted change is written, so the next onCreateView
                                // starts the switch from the state the server confirmed.
                                App.editor.putString(Constant.Notification, status);
                                App.editor.commit();
                            }
                            // The server's msg is shown whether the change was accepted or not.
                            AppConfig.showToast(jsonObject.getString("msg"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * One row per notification: title, message and the date it was sent.
     */
    class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
        /**
         * Replaced as a whole by updateData; each element is read as one notification object.
         */
        private JSONArray data;

        NotificationAdapter(JSONArray data) {
            this.data = data;
        }

        /**
         * Swaps the array and redraws every row. There is no per-item diff, so each new response
         * rebuilds the visible list.
         */
        void updateData(JSONArray data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // optString gives an empty value for a missing key, so an absent title or message
            // shows blank text instead of throwing.
            JSONObject notification = data.optJSONObject(position);
            holder.title.setText(notification.optString("title"));
            holder.message.setText(notification.optString("message"));
            // The raw created_at string is reformatted by AppConfig.changeDateInMonth before it is
            // shown.
            holder.date.setText(AppConfig.changeDateInMonth(notification.optString("created_at")));
        }

        @Override
        public int getItemCount() {
            return data.length();
        }

        /**
         * Looks up the three text views once per inflated row, so each bind only has to set text.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title, message, date;

            MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title_tv);
                message = view.findViewById(R.id.message_tv);
                date = view.findViewById(R.id.date_tv);
            }
        }
    }
}
