/*
 * Shows the users referred by the logged-in user in a RecyclerView. onCreateView attaches an
 * adapter with an empty list, then getReferCall posts the stored user_id as a plain-text body and
 * shows a non-cancelable progress dialog while the call runs. When the call succeeds and the
 * parsed status is "1", the returned records replace the adapter's list; any other status shows
 * the reply's "msg" as a toast. Each row shows the user name at once and loads the picture through
 * Glide, falling back to a default image when the load fails.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dto.ReferData;
import com.cylemex.dto.ReferResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.ui.CircleImageView;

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
 * Lists the users who signed up with the current user's referral code.
 */
public class ReferListFragment extends Fragment {

    /**
     * Set in onCreateView. The response callback reads this field only when the reply arrives, so
     * it fills the adapter of the most recently created view.
     */
    ReferAdapter adapter;

    @Override
    public void onResume() {
        // Runs on every resume, so the HomeActivity calls are repeated each time this screen comes
        // back into view.
        super.onResume();
        HomeActivity.setTitle("Refer List");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starting with an empty list gives a count of 0 until the reply arrives, and the
        // RecyclerView has its adapter before any data exists.
        adapter = new ReferAdapter(new ArrayList<ReferData>());
        recyclerView.setAdapter(adapter);

        // With no stored id the empty string is sent, and the request still goes out.
        getReferCall(App.pref.getString("user_id", ""));
        return view;
    }

    private void getReferCall(String user_id) {
        if (AppConfig.isInternetOn()) {
            // A new dialog is made for each call, and both callbacks capture it so either one can
            // close it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().getReferCall(AppConfig.setRequestBody(user_id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body is read into a string once and reused for the Gson parse
                            // and for the JSONObject parse below.
                            String data = response.body().string();
                            Log.e("Refer_response", data);
                            ReferResponse referResponse = new Gson().fromJson(data, ReferResponse.class);
                            // ReferResponse keeps the status as text.
                            if (referResponse.getStatus().equals("1")) {
                                adapter.updateData(referResponse.getAllrecord());
                            } else {
                                // The raw reply is parsed a second time just to read "msg". If
                                // that key is absent, the JSONException is caught below and no
                                // toast appears.
                                AppConfig.showToast(new JSONObject(data).getString("msg"));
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
                    // This sits after the try and its catches, so the dialog closes on success, on
                    // a parse error and on a non-success status alike.
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure closes the dialog and prints the error; no toast is
                    // shown and the list stays as it was.
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * One row per referred user: photo and user name.
     */
    class ReferAdapter extends RecyclerView.Adapter<ReferAdapter.MyViewHolder> {
        private List<ReferData> data;

        ReferAdapter(List<ReferData> data) {
            this.data = data;
        }

        void updateData(List<ReferData> data) {
            // The new list reference replaces the old one and is not copied. The full-change
            // notice rebinds every visible row.
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_refer, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.name.setText(data.get(position).getUsername());
            Glide.with(getActivity())
                    .asBitmap()
                    .load(Constant.Image_URL + AppConfig.setStringNullBlank(data.get(position).getUserPicture()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            holder.image.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On any failed load the row shows the bundled default profile image
                            // instead.
                            holder.image.setImageResource(R.drawable.default_profile);
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            CircleImageView image;

            MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                // Both views are looked up once per inflated row and reused on every later bind.
                image = view.findViewById(R.id.imageView);
            }
        }
    }
}
