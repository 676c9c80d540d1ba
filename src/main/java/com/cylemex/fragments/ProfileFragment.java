/*
 * Loads the profile from the server, caches it in preferences and fills the two text fields, the
 * photo and the drawer header in HomeActivity. A photo picked from the gallery is only previewed
 * and held in imageUri. It is uploaded as a multipart part on the next save, and cleared after a
 * successful save or photo removal. Each of those two actions reloads the profile afterwards.
 * Picking a photo needs the storage read permission, asked for through the fragment. Both the
 * permission answer and the picker result come back to this fragment's callbacks, which match them
 * by their distinct request codes.
 */
package com.cylemex.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.RPResultListener;
import com.cylemex.utils.RuntimePermissionUtil;
import com.cylemex.utils.ui.CircleImageView;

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
 * Profile screen: shows the full name, phone number and photo, saves the name and phone (with the
 * newly picked photo, if any) and removes the photo.
 */
public class ProfileFragment extends Fragment {

    /**
     * Request codes that tell apart the picker result and the permission answer. They must differ
     * from each other.
     */
    private static final int PICK_IMAGE = 101;
    private static final int STORAGE_PERMISSION = 102;
    EditText nameET, phoneET;
    CircleImageView imageView;
    /**
     * The photo picked from the gallery. It stays null until one is picked, and then the save
     * sends it as the photo part.
     */
    Uri imageUri;

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Profile");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        nameET = view.findViewById(R.id.full_name_et);
        phoneET = view.findViewById(R.id.phone_et);
        imageView = view.findViewById(R.id.profile_iv);

        view.findViewById(R.id.edit_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already granted the picker opens at once. Otherwise it
                // opens from onRequestPermissionsResult once the user allows it.
                if (RuntimePermissionUtil.checkPermissonGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickImage();
                } else {
                    // Asked through the fragment, so the answer comes back to this fragment.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
                }
            }
        });

        view.findViewById(R.id.remove_photo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the removal right away. Nothing on the screen changes until the server
                // answers and the profile is reloaded.
                removePhotoCall(App.pref.getString("user_id", ""));
            }
        });

        view.findViewById(R.id.save_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameET.getText().toString();
                String phone = phoneET.getText().toString();
                // A name is checked before a phone, so when both are empty only the name message
                // appears.
                if (AppConfig.isStringExist(name)) {
                    if (AppConfig.isStringExist(phone)) {
                        updateProfileCall(App.pref.getString("user_id", ""), phone, name);
                    } else {
                        AppConfig.showToast("Please enter Mobile Number.");
                    }
                } else {
                    AppConfig.showToast("Please enter Full Name.");
                }
            }
        });

        getProfile();
        return view;
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled here; any other request code is ignored.
        if (requestCode == STORAGE_PERMISSION) {
            RuntimePermissionUtil.onRequestPermissionsResult(grantResults, new RPResultListener() {
                @Override
                public void onPermissionGranted() {
                    pickImage();
                }

                @Override
                public void onPermissionDenied() {
                    AppConfig.showToast("Permission denied.");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, leaves imageUri as it was. A successful
        // pick replaces it and shows a preview only; nothing is uploaded until Save is pressed.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            Glide.with(getActivity()).load(imageUri).into(imageView);
        }
    }

    private void updateProfileCall(String user_id, String phone, String name) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Updating Profile..");
            Call<ResponseBody> call;
            // With no picked photo, the overload without a picture part is used, so a save never
            // sends an empty photo part.
            if (imageUri == null) {
                call = AppConfig.getLoadInterface().updateProfileCall(AppConfig.setRequestBody(user_id),
                        AppConfig.setRequestBody(phone), AppConfig.setRequestBody(name));
            } else {
                try {
                    call = AppConfig.getLoadInterface().updateProfileCall(AppConfig.setRequestBody(user_id),
                            AppConfig.setRequestBody(phone), AppConfig.setRequestBody(name), imagePart());
                } catch (IOException e) {
                    e.printStackTrace();
                    AppConfig.hideLoading(dialog);
                    AppConfig.showToast("Image not found.");
                    return;
                }
            }
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Profile_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getString("status").equals("1")) {
                                AppConfig.showToast(jsonObject.getString("msg"));
                                // Cleared only after a successful save, so the same photo is not
                                // sent again on the next save. After a failed save the photo stays
                                // pending for a retry.
                                imageUri = null;
                                // Reloads the profile so that the fields, the header and the
                                // picture show what the server now holds.
                                getProfile();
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
     * The picked photo's bytes, read through the content resolver, as the "user_picture" file part.
     */
    private MultipartBody.Part imagePart() throws IOException {
        // Reads through the content resolver because the picker returns a content Uri, not a file
        // path.
        InputStream inputStream = getActivity().getContentResolver().openInputStream(imageUri);
        if (inputStream == null) {
            throw new IOException("no stream for " + imageUri);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Copies the stream in chunks of up to 8192 bytes. For example, a 20000-byte image can
        // arrive as 8192, 8192 and 3616 bytes, followed by -1, which ends the loop.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        inputStream.close();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), outputStream.toByteArray());
        return MultipartBody.Part.createFormData("user_picture", "profile.jpg", requestFile);
    }

    private void removePhotoCall(String user_id) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Removing Photo..");
            AppConfig.getLoadInterface().removePhotoCall(AppConfig.setRequestBody(user_id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Remove_photo_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            // The server's msg is shown before the status check, so it appears on
                            // success and on failure alike.
                            AppConfig.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getString("status").equals("1")) {
                                // Also drops any photo that was picked but not yet saved, so a
                                // later save can't send it back.
                                imageUri = null;
                                getProfile();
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
     * Fetches the profile, saves it to preferences and fills this screen and the drawer header, as
     * HomeFragment.getProfile() does for the header.
     */
    private void getProfile() {
        // Called at view creation and after each successful save or photo removal, so it always
        // overwrites whatever is shown.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        AppConfig.showLoading(progressDialog, "Please wait..");
        AppConfig.getLoadInterface().getProfileCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        Log.e("Check_mobile response", s);
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("status").equals("1")) {
                            JSONObject userData = jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData");
                            App.editor.putString("user_name", userData.getString(Constant.username));
                            App.editor.putString(Constant.phone_no, userData.getString(Constant.phone_no));
                            App.editor.putString(Constant.USER_IMAGE, userData.getString("user_picture"));
                            App.editor.putString("full_name", userData.getString("full_name"));
                            // commit writes the preferences synchronously, so the values are
                            // stored before the views below are filled.
                            App.editor.commit();

                            // setStringNullBlank turns a null value from the server into a blank
                            // field rather than showing it as text.
                            nameET.setText(AppConfig.setStringNullBlank(userData.getString("full_name")));
                            phoneET.setText(AppConfig.setStringNullBlank(userData.getString(Constant.phone_no)));

                            HomeActivity.nameTV.setText(userData.getString(Constant.username));
                            // For social logins the header shows the phone number if there is one,
                            // and the social id otherwise. The check ignores case, so "Social"
                            // also matches. Every other login type shows the phone number.
                            if (userData.getString("login_type").equalsIgnoreCase("social")) {
                                if (AppConfig.isStringExist(userData.getString(Constant.phone_no))) {
                                    HomeActivity.idTV.setText(userData.getString(Constant.phone_no));
                                } else {
                                    HomeActivity.idTV.setText(userData.getString("social_id"));
                                }
                            } else {
                                HomeActivity.idTV.setText(userData.getString(Constant.phone_no));
                            }
                            // A failed load (no picture, or it was removed) shows the default
                            // profile image, here and in the header.
                            Glide.with(HomeActivity.activity).asBitmap()
                                    .load(Constant.Image_URL + userData.getString("user_picture"))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // One download fills both the drawer header and this
                                            // screen's photo.
                                            HomeActivity.imageView.setImageBitmap(resource);
                                            imageView.setImageBitmap(resource);
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            HomeActivity.imageView.setImageResource(R.drawable.default_profile);
                                            imageView.setImageResource(R.drawable.default_profile);
                                        }
                                    });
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
                AppConfig.hideLoading(progressDialog);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConfig.hideLoading(progressDialog);
                t.printStackTrace();
            }
        });
    }
}
