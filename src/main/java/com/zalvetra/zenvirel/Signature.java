/*
 * Shows a dialog where the user draws a signature or initials with a solid or ink pen, or imports
 * a gallery image, and stores the result as a private PNG file. onCreateView reads the mode from
 * the arguments and derives the file key currentUser. It then either shows the stored signature
 * with the style buttons locked, or shows an empty pad. The shared field signatureView points at
 * whichever pad is active; signStyleSelected switches it, and every colour, save and crop step
 * acts through it. Accept saves and then crops the file, and for the user's own signature or
 * initials it updates sync preferences and starts SignatureSyncService. It then returns a result
 * to the target fragment or to the host activity.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.customfonts.RobotoLight;
import com.customfonts.RobotoRegular;
import com.facebook.appevents.AppEventsLogger;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.ImageUtilKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Signature is the dialog used to get the signatures and initials.
 * It supports drawing with a solid or ink pen and picking an image from the gallery.
 */

public class Signature extends BaseDialogFragment {

    /**
     * Points at defaultPad or inkPad and is reassigned by signStyleSelected, so clearing, saving,
     * cropping and colour changes all act on the pen chosen last.
     */
    public SignatureViewParent signatureView = null; // Superclass for the canvas where the signatures are to be drawn.
    private ImageView mIvInkPenSelected;
    private ImageView mIvDefaultPenSelected;
    private ImageView mIvPictureSelected;
    private ImageButton mButtonColourRed;
    private ImageButton mButtonColourBlack;
    private ImageButton mButtonColourBlue;
    private ImageButton mButtonStyleInk; // Buttons that correspond to Ink Pen, Solid Pen and picture options.
    private ImageButton mButtonStyleDefault;
    private ImageButton mButtonStylePicture;
    private ImageButton mButtonEraser;
    private ImageButton mButtonAccept;
    private ImageView mImageSignatureDefault = null;// Used for image type signature
    private View mLayoutSignatureDefault = null;
    private FrameLayout mAddImageContainer;
    private RobotoRegular mButtonAddImagePrompter;

    /**
     * Active style: 0 solid pen, 1 ink pen, 2 picture. It is set by signStyleSelected and
     * placeImage, and read when saving, gating the colour buttons and logging.
     */
    private int mSelectedSignStyle;
    public SharedPreferences sharedPref;
    private Activity mParentActivity;
    private String currentUser = null;

    /**
     * Set once an erase is confirmed; it turns the completion analytics event into an update event
     * with path side_menu.
     */
    private boolean isSignatureErased;
    public ImageFileHelper imageFileHelper;
    /**
     * True after placeImage shows an imported bitmap and false again after an erase in picture
     * style; picture-style Accept saves only when this is set.
     */
    private boolean isImageSelectedFromGallery;
    /**
     * Reset at the start of saveSignature(String) and set on a compress failure or an I/O
     * exception, so signatureDone can stop before cropping.
     */
    private boolean isSignatureSaveFailed;
    private ProgressDialog progressDialog;
    /**
     * Colour index per pen (0 blue, 1 black, 2 red), kept separately so switching between pens
     * restores each pen's own colour.
     */
    int mCurrentColourInk;
    int mCurrentColourDefault;
    private boolean isFirstLaunch;
    private BroadcastReceiver broadcastReceiver;
    private String fileName;
    /**
     * Set on open when a stored signature or initials exists for modes 1 or 4, and cleared by
     * eraseSignature.
     */
    private boolean isAvailable;
    /**
     * Starts at 1 and grows by one for each erase of a drawn pad; it is sent as the attempt count
     * in the completion event.
     */
    private int mCounterSignaturesDrawn = 1;
    public boolean isGuestUser;
    private AlertDialog dialog;

    /**
     * Packs the file name and mode into the arguments that onCreateView reads back; a mode of 0
     * there throws, so callers must pass a non-zero mode.
     */
    public static Signature getInstance(String fileName, int signatureMode) {
        Bundle args = new Bundle();
        args.putString("extra_file_name", fileName);
        args.putInt("extra_signature_mode", signatureMode);

        Signature fragment = new Signature();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean hasInitiatedFired = false;

    //Custom views
    private SignaturePadInk inkPad;
    /**
     * Bound to the same view id as signatureView in onCreateView, so the solid pen is the active
     * pad until a style is selected.
     */
    private SignatureVIewRevised defaultPad;

    // Specifies whether the signature pad is used for signature or initials.
    public static int signaturePersonType = 0;
    private ViewGroup.LayoutParams params = null;
    private int originalSignatureWidth = 0, originalSignatureHeight = 0;

    private Context context = null;
    /**
     * Base name of the freestyle (mode 7) file; each save and crop call appends its own type, so
     * they must all be passed the same extension.
     */
    private String FILE_FREESTYLE = "signeasy_freestyle";
    /**
     * Read from preferences, where an unset value or 0 falls back to 80; every accepted result
     * sets it back to 80.
     */
    private int signatureScale = 0; // The scaling factor of the sign image.



    /**
     * Binds the views, resolves the mode and storage key, and chooses between showing a stored
     * signature and an empty pad before wiring the listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentActivity = getActivity();
        View rootView = inflater.inflate(R.layout.edit_signature_layout, container, false);
        isFirstLaunch = true;

        mButtonColourRed = (ImageButton) rootView.findViewById(R.id.buttonColourRed);
        mButtonColourBlack = (ImageButton) rootView.findViewById(R.id.buttonColourBlack);
        mButtonColourBlue = (ImageButton) rootView.findViewById(R.id.buttonColourBlue);
        // Same id as defaultPad below, so signatureView starts out as the solid pen.
        signatureView = (SignatureVIewRevised) rootView.findViewById(R.id.signature_view);

        mButtonStyleInk = (ImageButton) rootView.findViewById(R.id.buttonStyleInk);
        mIvInkPenSelected = (ImageView) rootView.findViewById(R.id.iv_ink_pen_selected);
        mButtonStyleDefault = (ImageButton) rootView.findViewById(R.id.buttonStyleDefault);
        mIvDefaultPenSelected = (ImageView) rootView.findViewById(R.id.iv_default_pen_selected);
        mButtonStylePicture = (ImageButton) rootView.findViewById(R.id.buttonStylePicture);
        mIvPictureSelected = (ImageView) rootView.findViewById(R.id.iv_picture_selected);
        mButtonEraser = (ImageButton) rootView.findViewById(R.id.buttonEraser);
        mImageSignatureDefault = (ImageView) rootView.findViewById(R.id.imageSignatureDefault);
        mLayoutSignatureDefault = rootView.findViewById(R.id.layout_signature_default);
        mAddImageContainer = rootView.findViewById(R.id.addImageContainer);
        mButtonAddImagePrompter = (RobotoRegular) rootView.findViewById(R.id.buttonAddImagePrompter);
        mButtonAccept = (ImageButton) rootView.findViewById(R.id.buttonAccept);
        inkPad = (SignaturePadInk) rootView.findViewById(R.id.signatureViewInk);
        defaultPad = (SignatureVIewRevised) rootView.findViewById(R.id.signature_view);

        inkPad.setParentFragment(this);
        defaultPad.setParentFragment(this);
        // Application context is used for toasts, the content resolver, analytics and starting the
        // sync service.
        context = mParentActivity.getApplicationContext();

        Bundle args = getArguments();
        if (args != null) {
            fileName = args.getString("extra_file_name");
            signaturePersonType = args.getInt("extra_signature_mode");
        }

        // A null name becomes empty, so the keys built below never contain the text "null".
        if (fileName == null)
            fileName = "";

        // Zero means the mode was never supplied; the branches below handle 1 to 9.
        if (signaturePersonType == 0) {
            throw new IllegalArgumentException("Signature mode can only hold value defined in @Signature.SignatureMode");
        }

        // The mode picks the file key. Modes 1 and 4 use the session user, with _initials added
        // for 4; modes 2, 3, 5 and 6 append the document file name to a fixed prefix; 8 and 9 use
        // fixed keys; 7 leaves currentUser null and saves under FILE_FREESTYLE. For example, mode
        // 2 with fileName "a.pdf" gives "signature_1a.pdf".
        isGuestUser = sharedPref.getBoolean("is_guest", false);
        if (signaturePersonType == 1) {
            currentUser = sharedPref.getString("SessionUser", "");
        } else if (signaturePersonType == 2) {
            currentUser = "signature_1" + fileName;
        } else if (signaturePersonType == 3) {
            currentUser = "signature_2" + fileName;
        } else if (signaturePersonType == 4) {
            currentUser = sharedPref.getString("SessionUser", "") + "_initials";
        } else if (signaturePersonType == 5) {
            currentUser = "first_initials" + fileName;
        } else if (signaturePersonType == 6) {
            currentUser = "second_initials" + fileName;
        } else if (signaturePersonType == 8) {
            currentUser = "in_person_signature";
        } else if (signaturePersonType == 9) {
            currentUser = "in_person_initials";
        }
        ZenviRelUtil.setStatusBarColor(this.getActivity());

        setActionBarText(rootView);

        if (signaturePersonType == 7) {
            rootView.findViewById(R.id.view_divider_sep).setVisibility(View.GONE);
        }

        // A stored value of 0, or none at all, falls back to 80.
        signatureScale = sharedPref.getInt("SignatureScale", 0);
        if (signatureScale == 0) {
            signatureScale = 80;
        }

        mImageSignatureDefault.setDrawingCacheEnabled(true);
        params = mImageSignatureDefault.getLayoutParams();

        // Freestyle never loads a stored drawing: it starts on an empty pad, hides the picture
        // option and changes focus order to skip it. Other modes show the stored file whenever one
        // exists for currentUser.
        if (signaturePersonType == 7) {
            showSignatureOperation(false);
            mButtonStylePicture.setVisibility(View.GONE);
            changeFocusForwardForFreestyle();
        } else {
            FirebaseCrashlytics.getInstance().log(String.format(Locale.ENGLISH,
                    "filename : %s file dest : %s signature person type : %d", fileName, currentUser, signaturePersonType));
            if (imageFileHelper.isUserSignatureAvailable(currentUser)) {
                // isAvailable tracks only the user's own signature (1) or initials (4).
                if (signaturePersonType == 1 || signaturePersonType == 4) {
                    isAvailable = true;
                }
                showSignatureOperation(true);
            } else {
                showSignatureOperation(false);
            }
        }

        // Style buttons pass signStyleSelected 0 for solid, 1 for ink and 2 for picture. The
        // picture button only switches panels; the prompter button below opens the gallery.
        mButtonStyleDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signStyleSelected(0);
            }
        });
        mButtonStyleInk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signStyleSelected(1);
            }
        });

        mButtonEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eraseClicked();
            }
        });

        mButtonStylePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signStyleSelected(2);
            }
        });
        mButtonAddImagePrompter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoneGallery();
            }
        });
        // Colour changes are refused in picture style, or while the active pad is hidden, which is
        // the case while a stored signature is shown. Blue is index 0, black 1 and red 2.
        mButtonColourBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedSignStyle == 2 || signatureView.getVisibility() == View.GONE) {
                    Toast.makeText(context, getString(R.string.FlashMessage_ColorPickerNotAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }

                setColourPicked(0);
                if (signatureView != null) {
                    signatureView.setPaintColor(0);
                    if (signatureView instanceof SignaturePadInk) {
                        mCurrentColourInk = 0;
                    } else {
                        mCurrentColourDefault = 0;
                    }

                    // With no stored or imported image shown, Accept follows whether the pad has
                    // ink; with the image layout visible, Accept is always enabled.
                    if (mLayoutSignatureDefault.getVisibility() != View.VISIBLE) {
                        if (signatureView.isCanvasClear()) {
                            enableAcceptButton(false);
                        } else {
                            enableAcceptButton(true);
                        }
                    } else {
                        enableAcceptButton(true);
                    }
                }
            }
        });
        // Same flow as the blue button, using index 2.
        mButtonColourRed.setOnClickListener(view -> {
            if (mSelectedSignStyle == 2 || signatureView.getVisibility() == View.GONE) {
                Toast.makeText(context, getString(R.string.FlashMessage_ColorPickerNotAvailable), Toast.LENGTH_SHORT).show();
                return;
            }
            setColourPicked(2);
            if (signatureView != null) {
                signatureView.setPaintColor(2);
                if (signatureView instanceof SignaturePadInk) {
                    mCurrentColourInk = 2;
                } else {
                    mCurrentColourDefault = 2;
                }

                if (mLayoutSignatureDefault.getVisibility() != View.VISIBLE) {
                    if (signatureView.isCanvasClear()) {
                        enableAcceptButton(false);
                    } else {
                        enableAcceptButton(true);
                    }
                } else {
                    enableAcceptButton(true);
                }
            }
        });
        // Same flow as the blue button, using index 1.
        mButtonColourBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedSignStyle == 2 || signatureView.getVisibility() == View.GONE) {
                    Toast.makeText(context, getString(R.string.FlashMessage_ColorPickerNotAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }
                setColourPicked(1);
                if (signatureView != null) {
                    signatureView.setPaintColor(1);
                    if (signatureView instanceof SignaturePadInk) {
                        mCurrentColourInk = 1;
                    } else {
                        mCurrentColourDefault = 1;
                    }

                    if (mLayoutSignatureDefault.getVisibility() != View.VISIBLE) {
                        if (signatureView.isCanvasClear()) {
                            enableAcceptButton(false);
                        } else {
                            enableAcceptButton(true);
                        }
                    } else {
                        enableAcceptButton(true);
                    }
                }
            }
        });
        // Looks up the same view as mButtonAccept.
        final ImageButton acceptButtonId = (ImageButton) rootView.findViewById(R.id.buttonAccept);
        acceptButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureDone();
            }
        });

        final ImageButton closeButtonId = (ImageButton) rootView.findViewById(R.id.buttonClose);
        closeButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Accept starts disabled; the colour buttons and placeImage enable it again.
        enableAcceptButton(false);
        return rootView;
    }

    /**
     * With the picture button hidden in freestyle, keyboard focus goes from the ink button
     * straight to the blue colour button and back.
     */
    private void changeFocusForwardForFreestyle() {
        if (mButtonStyleInk != null) {
            mButtonStyleInk.setNextFocusForwardId(R.id.buttonColourBlue);
            mButtonStyleInk.setNextFocusRightId(R.id.buttonColourBlue);
        }
        if (mButtonColourBlue != null) {
            mButtonColourBlue.setNextFocusLeftId(R.id.buttonStyleInk);
        }
    }

    /**
     * Dismisses when shown as a dialog, otherwise finishes the host activity; no result is set on
     * this path.
     */
    private void close() {
        if (getShowsDialog()) {
            getDialog().dismiss();
        } else {
            getActivity().finish();
        }
    }

    /**
     * For a retained instance, clearing the dismiss message keeps the dialog from being dismissed
     * when its view is destroyed during a configuration change.
     */
    @Override
    public void onDestroyView() {

        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Removes the title bar, which must be requested before content is set, and retains the
     * instance so fields survive configuration changes.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * A visible pad is cleared on a configuration change, and any erase dialog that is open is
     * dismissed with it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (signatureView != null && signatureView.getVisibility() == View.VISIBLE) {
            signatureView.clear();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Modes 7, 8 and 9 fall through to the default header.
     */
    private void setActionBarText(View rootView) {
        RobotoLight headerText = (RobotoLight) rootView.findViewById(R.id.headerText);
        String header = "";
        switch (signaturePersonType) {
            case 1:
                header = getString(R.string.your_signature);
                break;
            case 2:
                header = getString(R.string.First_signature);
                break;
            case 3:
                header = getString(R.string.Second_signature);
                break;
            case 6:
                header = getString(R.string.Second_initials);
                break;
            case 5:
                header = getString(R.string.First_initials);
                break;
            case 4:
                header = getString(R.string.your_initials);
                break;
            default:
                header = getString(R.string.Your_Edit);
                break;
        }

        headerText.setText(header);
    }

    // Used by initials/signature scratch pads to set the colour of the pen
    public void setColourPicked(int index) {
        // Swaps the three button images so only the chosen colour shows as selected, and stores
        // the index against whichever pad signatureView is. Any unknown index is treated as black
        // (1).
        switch (index) {
            case 0:
                mButtonColourBlue.setImageDrawable(getResources().getDrawable(R.drawable.button_blue_selected));
                mButtonColourBlack.setImageDrawable(getResources().getDrawable(R.drawable.button_black));
                mButtonColourRed.setImageDrawable(getResources().getDrawable(R.drawable.button_red_unselected));
                if (signatureView instanceof SignaturePadInk) {
                    mCurrentColourInk = 0;
                } else {
                    mCurrentColourDefault = 0;
                }
                break;
            case 1:
                mButtonColourBlack.setImageDrawable(getResources().getDrawable(R.drawable.button_black_selected));
                mButtonColourRed.setImageDrawable(getResources().getDrawable(R.drawable.button_red_unselected));
                mButtonColourBlue.setImageDrawable(getResources().getDrawable(R.drawable.button_blue));
                if (signatureView instanceof SignaturePadInk) {
                    mCurrentColourInk = 1;
                } else {
                    mCurrentColourDefault = 1;
                }
                break;
            case 2:
                mButtonColourRed.setImageDrawable(getResources().getDrawable(R.drawable.button_red_selected));
                mButtonColourBlue.setImageDrawable(getResources().getDrawable(R.drawable.button_blue));
                mButtonColourBlack.setImageDrawable(getResources().getDrawable(R.drawable.button_black));
                if (signatureView instanceof SignaturePadInk) {
                    mCurrentColourInk = 2;
                } else {
                    mCurrentColourDefault = 2;
                }
                break;
            default:
                mButtonColourBlack.setImageDrawable(getResources().getDrawable(R.drawable.button_black_selected));
                mButtonColourRed.setImageDrawable(getResources().getDrawable(R.drawable.button_red_unselected));
                mButtonColourBlue.setImageDrawable(getResources().getDrawable(R.drawable.button_blue));
                if (signatureView instanceof SignaturePadInk) {
                    mCurrentColourInk = 1;
                } else {
                    mCurrentColourDefault = 1;
                }
                break;
        }
    }

    /**
     * Reports app activation to the app events logger each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this.mParentActivity.getApplication());
    }

    /**
     * Decoding runs on a new background thread; placeImage posts the view work back to the UI
     * thread.
     */
    private void handleImportImage(final Uri uri) {
        new Thread(() -> processImageUri(context, uri)).start();
    }

    /**
     * Opens the picked URI read-only, decodes a bitmap with getBitmap given 320 and 180, and reads
     * its rotation. A null descriptor or any exception hands placeImage a null bitmap, so the
     * progress dialog is still hidden. The descriptor closes in finally, after placeImage has only
     * queued its UI work.
     */
    private void processImageUri(Context context, Uri selection) {
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = context.getContentResolver().openFileDescriptor(selection, "r");
            if (descriptor != null) {
                Bitmap bitmap = ImageUtilKt.getBitmap(descriptor, 320, 180);
                int rotation = ImageUtilKt.getRotation(descriptor);
                placeImage(bitmap, rotation);
            } else {
                placeImage(null, 0);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Exception on image retrieval from gallery : " + e.getLocalizedMessage()));
            placeImage(null, 0);
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets both the icon and the enabled state, so the button's look always matches whether it can
     * be tapped.
     */
    public void enableAcceptButton(boolean isEnable) {
        if (isEnable) {
            mButtonAccept.setImageDrawable(getResources().getDrawable(R.drawable.button_accept_normal));
            mButtonAccept.setEnabled(true);
        } else {
            mButtonAccept.setImageDrawable(getResources().getDrawable(R.drawable.button_accept_normal_disabled));
            mButtonAccept.setEnabled(false);
        }
    }

    /**
     * mutate() gives this drawable its own state, so the grey filter does not tint other drawables
     * loaded from the same resource. SRC_IN keeps the shape and paints every non-transparent pixel
     * grey.
     */
    public Drawable convertDrawableToGrayScale(Drawable drawable) {
        if (drawable == null)
            return null;
        Drawable res = drawable.mutate();
        res.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        return res;
    }

    /**
     * Asks for confirmation; only the positive button reaches isConfirmed(true) and so
     * eraseSignature. The dialog is kept in a field so onConfigurationChanged can dismiss it.
     */
    private void eraseClicked() {
        String msg;
        if (signaturePersonType == 7) {
            msg = getString(R.string.erase_freestyle);
        } else {
            msg = getString(R.string.erase_signature);
        }

        dialog =
                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton(getString(R.string.erase), (dialogInterface, i) ->
                                isConfirmed(true)
                        )
                        .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                        })
                        .setCancelable(true)
                        .create();

        dialog.show();
        // Runs after show() because an AlertDialog creates its buttons only when it is shown.
        ZenviRelUtil.setDialogButtonSize(dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * @param style 0 = Default, 1 = Ink, 2 = Picture
     *              0 : Solid pen
     *              1 : Ink pen
     *              2 : Picture
     */
    private void signStyleSelected(int style) {
        // Solid pen: points signatureView at defaultPad, hides the ink pad and both image panels,
        // and restores the solid pen's own colour.
        if (style == 0) {
            //Default style
            signatureView = defaultPad;
            mSelectedSignStyle = 0;
            inkPad.setVisibility(View.GONE);
            defaultPad.setVisibility(View.VISIBLE);
            setColourPicked(mCurrentColourDefault);
            mLayoutSignatureDefault.setVisibility(View.GONE);
            mAddImageContainer.setVisibility(View.GONE);
            mIvDefaultPenSelected.setVisibility(View.VISIBLE);
            mIvPictureSelected.setVisibility(View.INVISIBLE);
            mIvInkPenSelected.setVisibility(View.INVISIBLE);
        } else if (style == 1) {
            //Ink style
            signatureView = inkPad;
            mSelectedSignStyle = 1;
            defaultPad.setVisibility(View.GONE);
            // signatureView already points at inkPad here, so setColourPicked stores the colour
            // against the ink pen.
            setColourPicked(mCurrentColourInk);
            inkPad.setVisibility(View.VISIBLE);
            mLayoutSignatureDefault.setVisibility(View.GONE);
            mAddImageContainer.setVisibility(View.GONE);
            mIvDefaultPenSelected.setVisibility(View.INVISIBLE);
            mIvPictureSelected.setVisibility(View.INVISIBLE);
            mIvInkPenSelected.setVisibility(View.VISIBLE);
        } else if (style == 2) {
            //Picture style
            mSelectedSignStyle = 2;
            // Picture style leaves signatureView on the last pen. The colour buttons refuse to
            // act, and the blank-canvas check in signatureDone is skipped, by testing
            // mSelectedSignStyle.
            defaultPad.setVisibility(View.GONE);
            inkPad.setVisibility(View.GONE);
            mIvDefaultPenSelected.setVisibility(View.INVISIBLE);
            mIvPictureSelected.setVisibility(View.VISIBLE);
            mIvInkPenSelected.setVisibility(View.INVISIBLE);
            // Shows the add-image prompt until an image has been imported, and the imported image
            // after that.
            if (!isImageSelectedFromGallery)
                mAddImageContainer.setVisibility(View.VISIBLE);
            else {
                mLayoutSignatureDefault.setVisibility(View.VISIBLE);
                mAddImageContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request code 171 ties the picker's result to onActivityResult; if no app can handle the
     * intent, a toast is shown instead.
     */
    private void openPhoneGallery() {
        try {
            Intent getImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getImageIntent.setType("image/*");
            startActivityForResult(getImageIntent, 171);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mParentActivity, "No apps found to do this operation", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the style to the analytics value: 0 solid_pen, 1 var_pen, 2 picture; any other value
     * sends an empty string.
     */
    private void fireMixpanelSignatureStyleEvent() {
        String signatureStyle = "";
        int mixpanelStyle = mSelectedSignStyle;
        if (mixpanelStyle == 0)
            signatureStyle = "solid_pen";
        else if (mixpanelStyle == 1)
            signatureStyle = "var_pen";
        else if (mixpanelStyle == 2)
            signatureStyle = "picture";

        Map<String, Object> props = new HashMap<>();
         /* set the signature style type*/
        props.put("signature_style", signatureStyle);
        MixpanelEventLog.logEvent(context, "FEATURE_SIGNATURE_STYLE", props);
    }

    // Sends the signature back to the calling activity.
    private void signatureDone() {
        // The host intent's action is used only to choose which hint toast appears when nothing is
        // saved.
        String action = getActivity().getIntent().getAction();
        // A pen style with a clear canvas and no colour change stops here and keeps the screen
        // open. Picture style skips this check and is judged by isImageSelectedFromGallery below.
        if (signatureView != null && signatureView.isCanvasClear()
                && mSelectedSignStyle != 2
                && !signatureView.hasColorChanged
        ) {
            Toast.makeText(mParentActivity, getString(R.string.PlsDrawInTheBlank), Toast.LENGTH_SHORT).show();
            return;
        } else if (signaturePersonType == 7) {
            // Freestyle (7) writes to FILE_FREESTYLE. A drawn path is saved and then cropped from
            // the saved file, and an imported image is saved as it is. Sync preferences and the
            // sync service are not touched.
            if (signatureView != null &&
                    !signatureView.getPath().isEmpty() && (mSelectedSignStyle == 0 || mSelectedSignStyle == 1)) {
                Log.d("signatureDone", "Signature type is freestyle, finishing activity.");

                // Order matters: cropFreestyleDrawing reads back the file this call writes, so the
                // save must come first.
                saveFreestyleDrawing(".png");
                cropFreestyleDrawing(".png");
                this.signatureScale = 80;
                if (!isGuestUser)
                    MixpanelEventLog.logEvent(context, "FEATURE_FREESTYLE", null);

                // Guest users get the completion event instead of the freestyle and style events.
                if (isGuestUser)
                    fireMixpanelSignatureCompletedEvent();

                if (!isGuestUser)
                    fireMixpanelSignatureStyleEvent();
            } else if (mSelectedSignStyle == 2 && isImageSelectedFromGallery) {
                Log.d("signatureDone", "Signature type is freestyle, finishing activity. Image selected.");
                // Writes the displayed bitmap as it stands; imported images are not cropped.
                saveFreestyleImage(".png");
                this.signatureScale = 80;
                saveSignatureScale();
                if (!isGuestUser)
                    MixpanelEventLog.logEvent(context, "FEATURE_FREESTYLE", null);

                if (!isGuestUser)
                    fireMixpanelSignatureStyleEvent();
            } else {
                // With the signdoc action a toast asks the user to add a signature; either way the
                // method still falls through and returns a result.
                if (action != null && action.equals("zenvirel.signature.signdoc")) {
                    Toast.makeText(mParentActivity, getString(R.string.please_add_siganture), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Non-freestyle modes: an imported image is saved through imageFileHelper, while a
            // drawn path is saved and cropped under currentUser plus .png.
            if (mSelectedSignStyle == 2 && isImageSelectedFromGallery) {
                Log.i("ZenviRelLog", "===================signatureView.getPath().isEmpty()-===Save image signature============");
                saveSignatureImage(".png");
                if (signaturePersonType == 1 || signaturePersonType == 4) {   // only for the user's own signature or initials
                    if (signaturePersonType == 1) {
                        // Status 1 is written after a save; eraseSignature writes 4. The
                        // modification time is stored alongside it.
                        updateSharedPreferencesForSignatureDetails(1);
                    }


                    if (signaturePersonType == 4) {
                        updateSharedPreferencesForInitialsDetails(1);
                    }
                    startServiceWithSuitableAction("ACTION_SYNC_SIGNATURE_NORMAL");
                }
                // Picture style stores colour 1, black, as the inline note says.
                ZenviRelUtil.setUserSignatureStyleAndColour(context, mSelectedSignStyle, 1/*Colour is black*/);
                this.signatureScale = 80;
                saveSignatureScale();

                fireMixpanelSignatureStyleEvent();
            } else if (signatureView != null && (mSelectedSignStyle == 0 || mSelectedSignStyle == 1) && (!signatureView.getPath().isEmpty() || signatureView.hasColorChanged)) {
                Log.i("ZenviRelLog", "===================signatureView.getPath().isNotEmpty()-===============");
                // Cropping reads back the file that saveSignature wrote, so a failed save returns
                // before cropping and leaves the screen open with an error toast.
                if (!signatureView.getPath().isEmpty()) {
                    saveSignature(".png");
                    if (isSignatureSaveFailed) {
                        Toast.makeText(mParentActivity, getString(R.string.exception_something_went_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cropSignature(".png");
                    if (signaturePersonType == 1 || signaturePersonType == 4) {   // only for the user's own signature or initials
                        if (signaturePersonType == 1) {
                            updateSharedPreferencesForSignatureDetails(1);
                            fireMixpanelSignatureCompletedEvent();
                        }

                        if (signaturePersonType == 4) {
                            updateSharedPreferencesForInitialsDetails(1);
                        }
                        startServiceWithSuitableAction("ACTION_SYNC_SIGNATURE_NORMAL");
                    }
                }
                //to store signature/initials color and style
                if (mSelectedSignStyle == 0) {
                    ZenviRelUtil.setUserSignatureStyleAndColour(context, mSelectedSignStyle, mCurrentColourDefault);
                } else if (mSelectedSignStyle == 1) {
                    ZenviRelUtil.setUserSignatureStyleAndColour(context, mSelectedSignStyle, mCurrentColourInk);
                }
                // Every accepted non-freestyle result resets the scale to 80 and persists it.
                this.signatureScale = 80;
                saveSignatureScale();

                fireMixpanelSignatureStyleEvent();
            } else {
                // The blank-pad toast shows for any action other than signdoc; with a null action
                // no toast shows.
                if (action != null) {
                    if (!action.equals("zenvirel.signature.signdoc")) {
                        Toast.makeText(mParentActivity, getString(R.string.PlsDrawInTheBlank), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Every branch above except the blank-canvas toast and a failed save reaches this point, so
        // a result is sent and the screen closes even when nothing was saved.
        Intent data = new Intent();
        // Result code 2 is kept for freestyle (7).
        int resultCode = 2;
        data.putExtra("extra_signature_mode", signaturePersonType);
        if (getShowsDialog()) {
            switch (signaturePersonType) {
                case 7:
                    break;
                default:
                    // Modes 1 to 6, 8 and 9 give 3 when a file exists for currentUser; a missing
                    // file, or any other mode, gives -1. For example, mode 2 after a successful
                    // save sends 3.
                    if (imageFileHelper.isUserSignatureAvailable(currentUser)) {
                        if ((signaturePersonType == 1) ||
                                (signaturePersonType == 8) ||
                                (signaturePersonType == 2) ||
                                (signaturePersonType == 5) ||
                                (signaturePersonType == 3) ||
                                (signaturePersonType == 6) ||
                                (signaturePersonType == 4) ||
                                (signaturePersonType == 9)) {
                            resultCode = 3;
                        } else {
                            resultCode = -1;
                        }
                    } else {
                        resultCode = -1;
                    }
                    break;
            }

            // The code goes in as the requestCode argument of the target's onActivityResult, with
            // RESULT_OK as its resultCode, so the target tells outcomes apart by its first
            // parameter.
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(resultCode, Activity.RESULT_OK, data);
            }
            getDialog().dismiss();
        } else {
            // In activity mode only RESULT_OK and the mode extra reach the caller; the computed
            // code is not passed on.
            getActivity().setResult(Activity.RESULT_OK, data);
            mParentActivity.finish();

        }
    }

    /**
     * Sends the attempt count and the ink pen's colour index as a name (0 blue, 1 black, 2 red),
     * plus Guest for guests. An erase earlier in the session turns it into an update event.
     */
    private void fireMixpanelSignatureCompletedEvent() {
        Map<String, Object> props = new HashMap<>();
        props.put("signature_attempts", mCounterSignaturesDrawn);


        if (mCurrentColourInk == 0)
            props.put("pen_color", "blue");
        else if (mCurrentColourInk == 1)
            props.put("pen_color", "black");
        else if (mCurrentColourInk == 2)
            props.put("pen_color", "red");


        if (isGuestUser)
            props.put("user_type", "Guest");

        if (!isSignatureErased) {
            MixpanelEventLog.logEvent(mParentActivity, "SIGNATURE_DRAWING_COMPLETED", props);
        } else {
            props.put("path", "side_menu");
            MixpanelEventLog.logEvent(mParentActivity, "SIGNATURE_UPDATED", props);
        }
    }

    /**
     * Runs only after confirmation. It clears the pen pad or the imported image, unlocks the style
     * buttons and deletes the stored file for currentUser. It writes status 4 for modes 1 and 4,
     * and starts the sync service in every mode.
     */
    private void eraseSignature() {
        isSignatureErased = true;
        unlockSignStyleButtons();
        // Only erasing a pen pad counts as a new attempt.
        if (mSelectedSignStyle != 2) {
            signatureView.clear();
            ++mCounterSignaturesDrawn;
        } else {
            isImageSelectedFromGallery = false;
            mImageSignatureDefault.setImageBitmap(null);
            mImageSignatureDefault.setRotation(0);
            mAddImageContainer.setVisibility(View.VISIBLE);
        }

        // Accept is disabled only when both pads are empty and no image remains; after a picture
        // erase, isImageSelectedFromGallery is already false.
        if (inkPad.isCanvasClear() && defaultPad.isCanvasClear()) {
            if (!isImageSelectedFromGallery)
                enableAcceptButton(false);
        }

        // Reapplies the current style, making the pad or the add-image prompt visible again.
        showSignatureOperation(false);
        Log.i("ZenviRelLog", "deleted file : " + currentUser + ".png");
        imageFileHelper.deletePrivateFileByGetFileStreamPath(currentUser + ".png");


        // now sync the existing signature when the user chooses to delete the signature
        isAvailable = false;
        if (signaturePersonType == 1) {
            updateSharedPreferencesForSignatureDetails(4);
        }

        if (signaturePersonType == 4) {
            updateSharedPreferencesForInitialsDetails(4);
        }
        startServiceWithSuitableAction("ACTION_SYNC_SIGNATURE_NORMAL");
    }

    // Handles the image picked from the gallery.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 171 is handled; a cancelled pick is ignored, and OK without data shows an
        // error toast. placeImage closes the progress dialog opened here on both success and
        // failure.
        if (requestCode == 171 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                showProgressDialog();
                handleImportImage(data.getData());
            } else {
                Toast.makeText(context, getString(R.string.exception_something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any exception while creating or showing the dialog is printed and ignored.
     */
    private void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(mParentActivity);
            progressDialog.setMessage(getString(R.string.FlashMessage_BusyPleaseWait));
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If progressDialog was never created, the NullPointerException is absorbed by the catch.
     */
    private void hideProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from the background thread. It returns early if the activity is gone or finishing;
     * otherwise all view work runs on the UI thread.
     */
    private void placeImage(Bitmap bitmap, int deg) {
        if (mParentActivity == null || mParentActivity.isFinishing()) return;
        mParentActivity.runOnUiThread(() -> {

            if (bitmap == null) {
                hideProgressDialog();
                Toast.makeText(context, getString(R.string.exception_something_went_wrong), Toast.LENGTH_LONG).show();
                return;
            }

            // -270 turns the same way as +90, and -90 the same way as +270, so the net turn equals
            // deg; 180 is the same either way. Any other value, including 0, gives no rotation.
            int rotationAngle = 0;
            if (deg == 180)
                rotationAngle = -deg;
            else if (deg == 270)
                rotationAngle = -90;
            else if (deg == 90)
                rotationAngle = -270;


            Bitmap rotatedBitmap = rotateBitmap(bitmap, rotationAngle);

            // Width is fixed at 300 dp and height keeps the aspect ratio. For example, with 600
            // pixels for 300 dp, a 320 by 180 bitmap becomes 600 by 337 (600 × 0.5625 = 337.5,
            // truncated).
            int widthPixel = (int) ZenviRelUtil.convertDpToPixel(300, context);

            double ratio = (double) rotatedBitmap.getHeight() / rotatedBitmap.getWidth();

            int heightPixel = (int) (widthPixel * ratio);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, widthPixel, heightPixel, false);

            // Importing forces picture style and hides the pen pad, so the colour buttons are
            // refused afterwards.
            mSelectedSignStyle = 2;
            mImageSignatureDefault.setImageBitmap(scaledBitmap);
            mLayoutSignatureDefault.setVisibility(View.VISIBLE);
            mImageSignatureDefault.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mAddImageContainer.setVisibility(View.GONE);
            isImageSelectedFromGallery = true;
            signatureView.setVisibility(View.GONE);

            enableAcceptButton(true);

            hideProgressDialog();
        });
    }

    /**
     * Builds a new bitmap through the rotation matrix with filtering on; at 90 or 270 degrees the
     * width and height swap.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Public entry that recolours the stored signature with the given value.
     */
    public void setSelectedColorPosition(int selectedPosition) {
        Log.i("ZenviRelLog", "Selected Position:" + selectedPosition);
        changeSignatureColor(selectedPosition);
    }

    // Saves the drawn signature to a private file of the given type
    private void saveSignature(String type) {
        FileOutputStream fos = null;
        Bitmap signatureBitmap;
        isSignatureSaveFailed = false;
        try {
            Log.d("ZenviRelLog", "current user signature : " + this.currentUser);
            fos = mParentActivity.openFileOutput(currentUser + type, Context.MODE_PRIVATE); // Resets existing prefix file to empty format
            // Solid pen output is a fresh transparent ARGB_8888 bitmap the size of the pad; the
            // ink pad supplies its own transparent bitmap. In both cases the view is then drawn
            // onto it.
            if (mSelectedSignStyle == 0) // 0: Solid pen
            {
                signatureBitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                signatureBitmap = ((SignaturePadInk) signatureView).getTransparentSignatureBitmap();
            }
            Canvas signatureCanvas = new Canvas(signatureBitmap);
            signatureView.draw(signatureCanvas);

            // Any type other than .jpg is written as PNG, which keeps transparency and ignores the
            // quality value of 100.
            if (".jpg".equals(type)) {
                if (!signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) // save locally
                    isSignatureSaveFailed = true;
            } else {
                if (!signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) // save locally
                    isSignatureSaveFailed = true;
            }
            fos.flush();
        } catch (FileNotFoundException e1) {
            isSignatureSaveFailed = true;
            e1.printStackTrace();
        } catch (IOException e2) {
            isSignatureSaveFailed = true;
            e2.printStackTrace();
        } finally {
            ZenviRelUtil.closeOutputStream(fos);
        }
    }


    /**
     * Same rendering as saveSignature(String), but into the freestyle file; failures are only
     * printed, so signatureDone cannot detect them.
     */
    private void saveFreestyleDrawing(String type) {
        FileOutputStream fos = null;
        Bitmap drawingBitmap;
        try {
            fos = mParentActivity.openFileOutput(FILE_FREESTYLE + type, Context.MODE_PRIVATE);
            if (mSelectedSignStyle == 0) // 0: Default
            {
                drawingBitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                drawingBitmap = ((SignaturePadInk) signatureView).getTransparentSignatureBitmap();
            }
            Canvas drawingCanvas = new Canvas(drawingBitmap);
            signatureView.draw(drawingCanvas);
            if (".jpg".equals(type)) {
                drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // save locally
            } else {
                drawingBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // save locally
            }
            fos.flush();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            ZenviRelUtil.closeOutputStream(fos);
        }
    }

    /**
     * Takes the bitmap behind the image view. A null or non-bitmap drawable throws, and the
     * general catch absorbs it. The file is opened only when a bitmap exists, so a null bitmap
     * leaves any earlier file untouched.
     */
    private void saveFreestyleImage(String type) {
        FileOutputStream fos = null;
        Bitmap imageBitmap = null;
        try {
            BitmapDrawable drawable = ((BitmapDrawable) mImageSignatureDefault.getDrawable());
            imageBitmap = drawable.getBitmap();
            if (".jpg".equals(type)) {
                if (imageBitmap != null) {
                    fos = mParentActivity.openFileOutput(FILE_FREESTYLE + type, Context.MODE_PRIVATE);
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // save locally
                } else
                    Log.d("ZenviRelLog", "==========Bitmap is null======JPEG=========");
            } else {
                if (imageBitmap != null) {
                    fos = mParentActivity.openFileOutput(FILE_FREESTYLE + type, Context.MODE_PRIVATE);
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // save locally
                } else
                    Log.d("ZenviRelLog", "==========Bitmap is null=====PNG==========");

            }
            if (fos != null)
                fos.flush();

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ZenviRelUtil.closeOutputStream(fos);
        }
    }


    /**
     * Both branches save as PNG through imageFileHelper under currentUser, whatever type is
     * passed; exceptions are only printed.
     */
    private void saveSignatureImage(String type) {
        try {
            BitmapDrawable drawable = ((BitmapDrawable) mImageSignatureDefault.getDrawable());
            Bitmap imageBitmap = drawable.getBitmap();
            if (".jpg".equals(type)) {
                if (imageBitmap != null) {
                    imageFileHelper.saveSignatureBitmapAsPng(imageBitmap, currentUser);
                }
            } else {
                if (imageBitmap != null) {
                    imageFileHelper.saveSignatureBitmapAsPng(imageBitmap, currentUser);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * apply() writes to disk asynchronously, but the new value is readable from the preferences at
     * once.
     */
    private void saveSignatureScale() {
        this.sharedPref.edit().putInt("SignatureScale", this.signatureScale).apply();
    }

    /**
     * Used after cropping or recolouring: writes a ready bitmap over the currentUser file without
     * reporting failure.
     */
    private void saveSignature(Bitmap signatureBitmap, String type) {
        FileOutputStream fos = null;

        try {
            fos = mParentActivity.openFileOutput(currentUser + type, Context.MODE_PRIVATE); // Resets existing prefix file to empty format
            if (".jpg".equals(type)) {
                signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // save locally
            } else {
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // save locally
            }
            fos.flush();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            ZenviRelUtil.closeOutputStream(fos);
        }
    }


    /**
     * Used by cropFreestyleDrawing to overwrite the freestyle file with the cropped bitmap.
     */
    private void saveFreestyleDrawing(Bitmap drawingBitmap, String type) {
        FileOutputStream fos = null;

        try {
            fos = mParentActivity.openFileOutput(FILE_FREESTYLE + type, Context.MODE_PRIVATE); // Resets existing prefix file to empty format

            if (".jpg".equals(type)) {
                drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // save locally
            } else {
                drawingBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // save locally
            }
            fos.flush();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            ZenviRelUtil.closeOutputStream(fos);
        }
    }

    // Process the drawing that needs to be cropped
    private void cropFreestyleDrawing(String type) {
        FileInputStream is = null;
        Bitmap originalBitmap;
        // Declared outside the try so the IllegalArgumentException log can report it.
        int maxWidth = 0;
        try {
            is = mParentActivity.openFileInput(FILE_FREESTYLE + type);
            originalBitmap = BitmapFactory.decodeStream(is);
            maxWidth = originalBitmap.getWidth();
            int maxHeight = originalBitmap.getHeight();
            int bitmapScalePercentage = 1; // Crop the signature with the selection rectangle.


            // A scale of 1 makes the matrix the identity, so createBitmap only cuts out the
            // region.
            Matrix matrix = new Matrix();
            matrix.postScale(bitmapScalePercentage, bitmapScalePercentage);

            int boundaryOffset = Math.round(3); // boundary around signature in pixels
            // The pad's stroke bounds are widened by 3 pixels on each side, then clamped to the
            // bitmap. With minX 10 and maxX 200 on a 205-pixel bitmap, the start is 7 and the
            // width 196, and 203 fits. With maxX 204 the width would be 200 and reach 207, so it
            // is cut to 198.
            int minXFixed = signatureView.minX - boundaryOffset;
            int minYFixed = signatureView.minY - boundaryOffset;
            int widthFixed = signatureView.maxX + boundaryOffset - minXFixed;
            int heightFixed = signatureView.maxY + boundaryOffset - minYFixed;

            if (minXFixed < 0) {
                minXFixed = 0;
            }

            if (minYFixed < 0) {
                minYFixed = 0;
            }
            if (minXFixed + widthFixed > maxWidth) {
                widthFixed = maxWidth - minXFixed;
            }
            if (minYFixed + heightFixed > maxHeight) {
                heightFixed = maxHeight - minYFixed;
            }
            // A zero or negative width or height makes createBitmap throw
            // IllegalArgumentException. That is logged to Crashlytics and leaves the uncropped
            // file in place.
            Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, minXFixed, minYFixed, widthFixed, heightFixed, matrix, true);

            saveFreestyleDrawing(croppedBitmap, type);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            String logMessage = String.format(Locale.ENGLISH,
                    "cropFreestyleDrawing, sig minX : %d, sig maxX : %d, max width %d",
                    signatureView.minX, signatureView.maxX, maxWidth);
            FirebaseCrashlytics.getInstance()
                    .log("IllegalArgumentException : " + logMessage + logMessage);
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // Runs in finally so the next drawing starts with fresh bounds, even after a failure.
            signatureView.resetCropParams();
            ZenviRelUtil.closeInputStream(is);
        }
    }

    /**
     * Same crop as cropFreestyleDrawing, applied to currentUser plus type; any exception is
     * recorded and the uncropped file stays.
     */
    private void cropSignature(String type) {
        FileInputStream is = null;
        Bitmap originalBitmap;
        try {
            is = mParentActivity.openFileInput(currentUser + type);
            originalBitmap = BitmapFactory.decodeStream(is);
            int maxWidth = originalBitmap.getWidth();
            int maxHeight = originalBitmap.getHeight();
            int bitmapScalePercentage = 1; // Crop the signature with the selection rectangle.


            Matrix matrix = new Matrix();
            matrix.postScale(bitmapScalePercentage, bitmapScalePercentage);

            int boundaryOffset = Math.round(3); // boundary around signature in pixels
            int minXFixed = signatureView.minX - boundaryOffset;
            int minYFixed = signatureView.minY - boundaryOffset;
            int widthFixed = signatureView.maxX + boundaryOffset - minXFixed;
            int heightFixed = signatureView.maxY + boundaryOffset - minYFixed;

            if (minXFixed < 0) {
                minXFixed = 0;
            }

            if (minYFixed < 0) {
                minYFixed = 0;
            }
            if (minXFixed + widthFixed > maxWidth) {
                widthFixed = maxWidth - minXFixed;
            }
            if (minYFixed + heightFixed > maxHeight) {
                heightFixed = maxHeight - minYFixed;
            }
            Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, minXFixed, minYFixed, widthFixed, heightFixed, matrix, true);

            saveSignature(croppedBitmap, type);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            signatureView.resetCropParams();
            ZenviRelUtil.closeInputStream(is);
        }
    }

    // Recolours every non-transparent pixel of the saved signature and saves it again
    private void changeSignatureColor(int selectedPosition) {
        FileInputStream is = null;
        Bitmap originalBitmap;
        try {
            is = mParentActivity.openFileInput(currentUser + ".png");
            originalBitmap = BitmapFactory.decodeStream(is);
            // A mutable copy is needed because a decoded bitmap is immutable by default, and
            // setPixel on it would throw.
            Bitmap tempBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            for (int i = 0; i < originalBitmap.getWidth(); i++) {
                for (int j = 0; j < originalBitmap.getHeight(); j++) {
                    // Only fully transparent pixels are kept. Every other pixel is overwritten
                    // with the given int as its raw ARGB value, so semi-transparent edges take
                    // that exact value.
                    if (originalBitmap.getPixel(i, j) != Color.TRANSPARENT) {
                        tempBitmap.setPixel(i, j, selectedPosition);  //--colour to be set
                    }
                }
            }
            mImageSignatureDefault.setImageBitmap(tempBitmap);
            saveSignature(tempBitmap, ".png");
        } catch (FileNotFoundException e) {
            Log.i("ZenviRelLog", "FileNotFoundException:" + e.toString());
            e.printStackTrace();
        } finally {
            ZenviRelUtil.closeInputStream(is);
        }
    }

    /**
     * Returns the stored style only when a file exists for currentUser, else -1; signStyleSelected
     * does nothing for -1.
     */
    private int checkUserSignatureStyle(String currentUser) {
        if (imageFileHelper.isUserSignatureAvailable(currentUser)) {
            return sharedPref.getInt("SELECTED_SIGNATURE_STYLE", 0);
        }
        return -1;
    }

    /**
     * With a stored signature: restores its style and colour, shows the file, locks the style
     * buttons and hides the pad. Without one: reloads each pad's settings, hides the image panel
     * and reapplies the current style.
     */
    private void showSignatureOperation(boolean flag) {
        if (flag) { // Signature is available
            Log.i("ZenviRelLog", "---showSignatureOperation------flag:" + flag);
            int signatureStyleType = checkUserSignatureStyle(currentUser);
            int colourCode = sharedPref.getInt("SELECTED_SIGNATURE_COLOUR", -1);
            // A saved colour is applied only to the pen matching the saved style; with no saved
            // colour, each pad loads its own settings.
            if (colourCode == -1) {//No saved colour
                defaultPad.getSettingsAndSetColor();
                inkPad.getSettingsAndSetColor();
            } else {
                if (signatureStyleType == 0) {
                    mCurrentColourDefault = colourCode;
                } else if (signatureStyleType == 1) {
                    mCurrentColourInk = colourCode;
                }
            }
            signStyleSelected(signatureStyleType);
            displaySignature();
            lockSignStyleButtons();
            // Hidden after signStyleSelected made it visible, so only the stored image shows and
            // the colour buttons are refused.
            signatureView.setVisibility(View.GONE);
            mAddImageContainer.setVisibility(View.GONE);
        } else {
            defaultPad.getSettingsAndSetColor();
            inkPad.getSettingsAndSetColor();

            Log.i("ZenviRelLog", "---showSignatureOperation------flag:" + flag);
            mLayoutSignatureDefault.setVisibility(View.GONE);
            // On first open mSelectedSignStyle is 0, so the solid pad appears.
            if (mSelectedSignStyle != 2) {
                signatureView.setVisibility(View.VISIBLE);
                mAddImageContainer.setVisibility(View.GONE);
            }

            if (mSelectedSignStyle == 0) {
                signStyleSelected(0);
            } else if (mSelectedSignStyle == 1) {
                signStyleSelected(1);
            } else if (mSelectedSignStyle == 2) {
                signStyleSelected(2);
            }
        }
    }

    /**
     * Greyed copies come from convertDrawableToGrayScale; unlockSignStyleButtons reloads the plain
     * drawables to undo them.
     */
    private void lockSignStyleButtons() {
        mButtonStyleDefault.setEnabled(false);
        mButtonStyleInk.setEnabled(false);
        mButtonStylePicture.setEnabled(false);
        mButtonStyleDefault.setImageDrawable(convertDrawableToGrayScale(getResources().getDrawable(R.drawable.button_style_default)));
        mButtonStyleInk.setImageDrawable(convertDrawableToGrayScale(getResources().getDrawable(R.drawable.button_style_ink)));
        mButtonStylePicture.setImageDrawable(convertDrawableToGrayScale(getResources().getDrawable(R.drawable.button_style_picture_only)));
    }

    private void unlockSignStyleButtons() {
        mButtonStyleDefault.setEnabled(true);
        mButtonStyleInk.setEnabled(true);
        mButtonStylePicture.setEnabled(true);
        mButtonStyleDefault.setImageDrawable(getResources().getDrawable(R.drawable.button_style_default));
        mButtonStyleInk.setImageDrawable(getResources().getDrawable(R.drawable.button_style_ink));
        mButtonStylePicture.setImageDrawable(getResources().getDrawable(R.drawable.button_style_picture_only));
    }

    /**
     * Shows the stored PNG without cropping and records its size; a missing file is printed and
     * the layout stays as it was.
     */
    private void displaySignature() {
        FileInputStream is = null;
        Bitmap originalBitmap, croppedBitmap;
        try {
            is = mParentActivity.openFileInput(currentUser + ".png");
            originalBitmap = BitmapFactory.decodeStream(is);
            originalSignatureWidth = originalBitmap.getWidth();
            originalSignatureHeight = originalBitmap.getHeight();
            croppedBitmap = originalBitmap;

            if (croppedBitmap != null) {
                mImageSignatureDefault.setImageBitmap(croppedBitmap);
                mLayoutSignatureDefault.setVisibility(View.VISIBLE);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            ZenviRelUtil.closeInputStream(is);
        }
    }

    /**
     * values[0] being true triggers the erase, and it is returned; with no arguments, values[0]
     * throws ArrayIndexOutOfBoundsException.
     */
    public boolean isConfirmed(boolean... values) {
        if (values[0])
            eraseSignature();

        return values[0];
    }

    /**
     * Stores the local modification time in whole seconds under a key that ends in currentUser,
     * plus the status flag; for example, 12 345 ms is stored as 12.
     */
    private void updateSharedPreferencesForSignatureDetails(int syncFlag) {
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putLong("signature_local_modified_time" + currentUser, System.currentTimeMillis() / 1000);
        editor.putInt("signature_sync_status", syncFlag);
        editor.apply();
    }

    /**
     * Same as the signature variant, but with initials keys.
     */
    private void updateSharedPreferencesForInitialsDetails(int syncFlag) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("initials_local_modified_time" + currentUser, System.currentTimeMillis() / 1000);
        editor.putInt("initials_sync_status", syncFlag);
        editor.apply();
    }

    //starts the service as per the action
    private void startServiceWithSuitableAction(final String SignatureFolderSyncStartRequest) {
        // startService can throw IllegalStateException when the app is not allowed to start a
        // background service; it is caught and no sync starts.
        try {
            Intent syncService = new Intent(context, SignatureSyncService.class);
            syncService.setAction(SignatureFolderSyncStartRequest);
            context.startService(syncService);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the local broadcast receiver only when one has been set.
        if (broadcastReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoneGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.permissions_is_needed, Toast.LENGTH_SHORT).show();
                }
        }
    }
}
