// Stand-in for PickImage's PickImageDialog: offers camera or gallery, starts the system picker and hands the decoded
// image to the IPickResult (the one set, else the activity if it is one).
package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.InputStream;

/**
 * A dialog fragment that takes its texts from the serialized PickSetup and starts the camera or
 * gallery picker from its buttons. It decodes the returned image on a background thread, then on
 * the main thread hands it to the set listener, else to the host activity if that implements
 * IPickResult, and dismisses itself.
 */
public class PickImageDialog extends DialogFragment {
    private static final String SETUP = "setup";
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    private IPickResult mListener;

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        Bundle args = new Bundle();
        args.putSerializable(SETUP, setup);
        dialog.setArguments(args);
        return dialog;
    }

    public PickImageDialog setOnPickResult(IPickResult listener) {
        mListener = listener;
        return this;
    }

    public PickImageDialog show(FragmentManager manager) {
        show(manager, "PickImageDialog");
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        return show(activity.getSupportFragmentManager());
    }

    private PickSetup setup() {
        return (PickSetup) requireArguments().getSerializable(SETUP);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(setup().getTitle())
                .setPositiveButton(setup().getCameraButtonText(), null)
                .setNeutralButton(setup().getGalleryButtonText(), null)
                .setNegativeButton(setup().getCancelText(), null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v ->
                pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY));
    }

    private void pick(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            deliver(new PickResult(null, e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        getDialog().setTitle(setup().getProgressText());
        android.content.Context context = requireContext().getApplicationContext();
        new Thread(() -> {
            PickResult result;
            if (requestCode == CAMERA) {
                Bundle extras = data.getExtras();
                Bitmap bitmap = extras != null ? (Bitmap) extras.get("data") : null;
                result = new PickResult(bitmap, bitmap == null ? new IllegalStateException("no image") : null);
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                    result = new PickResult(BitmapFactory.decodeStream(in), null);
                } catch (Exception e) {
                    result = new PickResult(null, e);
                }
            }
            PickResult r = result;
            new Handler(Looper.getMainLooper()).post(() -> deliver(r));
        }).start();
    }

    private void deliver(PickResult result) {
        IPickResult listener = mListener != null ? mListener
                : getActivity() instanceof IPickResult ? (IPickResult) getActivity() : null;
        if (listener != null) {
            listener.onPickResult(result);
        }
        dismissAllowingStateLoss();
    }
}
