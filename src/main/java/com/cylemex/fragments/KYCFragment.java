/*
 * Lets the user pick an identity image, shows a preview of it, and uploads its bytes together with
 * the user id as a multipart request. The picker result arrives in onActivityResult, which stores
 * the Uri that the submit button checks. kycCall reads the whole image into memory through the
 * content resolver before it sends anything. On status "1" the screen is closed through the
 * activity's back handling.
 */
package com.cylemex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * KYC: the user picks an image of an identity document and sends it. The wallet allows
 * withdrawals once the KYC is approved.
 */
public class KYCFragment extends Fragment {

    /**
     * Links the picker result back to this fragment; onActivityResult ignores any other request
     * code.
     */
    private static final int PICK_IMAGE = 101;
    ImageView documentIv;
    /**
     * Null until an image is picked; a cancelled pick keeps the earlier choice.
     */
    Uri imageUri;

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("KYC");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc, container, false);
        documentIv = view.findViewById(R.id.document_iv);

        view.findViewById(R.id.choose_image_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Uses the fragment's own startActivityForResult, so the result comes to this
                // fragment's onActivityResult.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        view.findViewById(R.id.submit_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUri != null) {
                    kycCall();
                } else {
                    AppConfig.showToast("Please select identity image.");
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a missing Intent leaves imageUri and the
        // preview unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.getData();
            documentIv.setImageURI(imageUri);
        }
    }

    private void kycCall() {
        if (AppConfig.isInternetOn()) {
            byte[] image;
            try {
                // Opens the picked content through the content resolver, so the Uri can come from
                // any content provider.
                InputStream in = getActivity().getContentResolver().openInputStream(imageUri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the image in 8192-byte chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                image = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                AppConfig.showToast("Please select identity image.");
                return;
            }
            MultipartBody.Part part = MultipartBody.Part.createFormData("kyc_image", "kyc.jpg",
                    RequestBody.create(MediaType.parse("image/*"), image));

            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Uploading KYC..");
            // The user_id from preferences goes as a text part next to the image part; it is empty
            // if it was never saved.
            AppConfig.getLoadInterface().kycCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")), part).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("KYC_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            AppConfig.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getString("status").equals("1")) {
                                // On success the screen closes as if Back were pressed; on any
                                // other status the user stays here and can submit again.
                                getActivity().onBackPressed();
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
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
}
