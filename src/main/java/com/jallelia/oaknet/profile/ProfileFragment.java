/*
 * Shows the stored user's name, mobile and picture for editing, lets the user pick and square-crop
 * a new picture, and hands the edits to ProfilePresenter. onCreateView creates the presenter,
 * whose constructor calls setPresenter back, so mPresenter is set before setupObservable and the
 * click handlers use it. The image view's tag marks that it holds a picture, whether that picture
 * was decoded from the stored user or produced by a crop. Submit sends that bitmap only when the
 * tag is set. The presenter drives this view through the submit-toggle, loading, success and error
 * callbacks.
 */
package com.jallelia.oaknet.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallelia.oaknet.BaseFragment;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.util.PrefUtil;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.io.File;

public class ProfileFragment extends BaseFragment implements ProfileContract.View {

    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.btn_click_to_upload)
    Button btnClickToUpload;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    private ProfileContract.Presenter mPresenter;
    private Unbinder mUnbinder;


    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Must run before setupObservable below, because the presenter's constructor is what
        // assigns mPresenter, through setPresenter.
        new ProfilePresenter(this);
        
        // Without a stored user the fields stay empty, no validation is wired and neither button
        // has a click handler.
        final User user = PrefUtil.getUserDetail(getActivity());
        if (user != null) {
            setupView(user.getName(),user.getMobile(),convertBase64ToBitmap(user.getUserimage()));
            setupObservable();
            // The request code must match the check in onActivityResult, where the picked image
            // is passed on for cropping.
            RxView.clicks(btnClickToUpload).subscribe(o -> Crop.pickImage(getActivity(), this, Crop.REQUEST_PICK));
            RxView.clicks(btnSubmit).subscribe(o -> {
                // The tag is set only by setupView or by a successful crop, so a null tag means
                // there is no picture to send and null is passed instead.
                String imageURI = (String)profileImage.getTag();
                if(imageURI != null)
                {
                    // The stored user's email goes in as the first argument, which the presenter
                    // puts into the request's user id. Name and mobile are trimmed, so " Ann " is
                    // sent as "Ann".
                    mPresenter.submitProfileData(user.getEmail(),etName.getText().toString().trim(),etMobile.getText().toString().trim(),((BitmapDrawable)profileImage.getDrawable()).getBitmap());
                }
                else
                {
                    mPresenter.submitProfileData(user.getEmail(),etName.getText().toString().trim(),etMobile.getText().toString().trim(),null);
                }
            });
        }

       return view;
    }

    /**
     * Any exception, such as one from a null or malformed string, is caught and null is returned.
     * BitmapFactory also returns null when the bytes are not an image, which leaves the picture
     * and its tag unset.
     */
    private Bitmap convertBase64ToBitmap(String base64EncodedString)
    {
        Bitmap  image = null;
        try{
            byte[] decodedString = Base64.decode(base64EncodedString, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return image;
    }

    private void setupView(String name,String mobile,Bitmap bitmap) {
        etName.setText(name);
        // An all-zero mobile number stands for "not set" and is shown as empty
        if(mobile != null && mobile.equalsIgnoreCase("0000000000")) {
            etMobile.setText("");
        }
        else
        {
            etMobile.setText(mobile);
        }
        if(bitmap != null)
        {
            profileImage.setTag("image set");
            profileImage.setImageBitmap(bitmap);
        }

    }

    private void setupObservable(){
        Observable<CharSequence> nameObservable  = RxTextView.textChanges(etName);
        Observable<CharSequence> mobileObservable = RxTextView.textChanges(etMobile);
        mPresenter.validateProfileParameter(nameObservable,mobileObservable);
    }

    @Override
    public void showLoading() {
        showProgressDialog("Loading...");
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }


    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void showProfileUpdateSuccessUI(String isSuccess) {
       // Only a case-insensitive "True" shows the toast; any other value, or null, shows nothing.
       if(isSuccess != null && isSuccess.equalsIgnoreCase("True"))
       {
           Toast.makeText(getActivity(),"Profile updated successfully",Toast.LENGTH_SHORT).show();
       }
    }

    @Override
    public void showErrorUI(Throwable throwable) {
       // The message is either the presenter's "SERVER ERROR" or the failure from the network
       // call.
       Toast.makeText(getActivity(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void enableSubmit() {
        // Called on each combined text change; the button is enabled only while both name and
        // mobile are non-blank after trimming.
        btnSubmit.setEnabled(true);
        btnSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void disableSubmit() {
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onDestroy() {
        // Clears the view fields bound in onCreateView.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A cancelled pick is ignored, while every crop result goes to handleCrop so that it can
        // report a crop error.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }

    private void beginCrop(Uri source) {
        // Each crop writes to the same cache file, overwriting the previous one.
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        // asSquare fixes the crop to a 1:1 aspect, and the result returns to this fragment's
        // onActivityResult with REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(getActivity(), this,Crop.REQUEST_CROP);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // Setting the tag makes the next submit send the cropped bitmap.
            profileImage.setTag("image set");
            // The output URI is the same for every crop, and ImageView skips a URI it already shows.
            profileImage.setImageURI(null);
            profileImage.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


}
