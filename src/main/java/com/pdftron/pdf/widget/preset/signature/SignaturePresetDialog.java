/*
 * A bottom-sheet dialog fragment that implements SignaturePresetView with two signature preset
 * slots plus back, manage, create and an additional-signature entry. onCreateView looks up all the
 * widgets, forwards clicks to an optional SignatureSelectionListener (the create button and the
 * additional entry both map to onCreateClick), and applies colors from PresetTheme. setSignatures
 * picks which slots and entries are visible from how many paths it receives. The widget fields are
 * assigned only in onCreateView, so setSignatures, setButtonVisibility and the styling methods
 * need the view to exist first. show() displays the dialog through the FragmentManager given at
 * construction.
 */
package com.pdftron.pdf.widget.preset.signature;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.pdftron.pdf.dialog.base.BaseBottomDialogFragment;
import com.pdftron.pdf.tools.R;
import com.pdftron.pdf.utils.ViewUtils;
import com.pdftron.pdf.widget.preset.component.view.PresetSingleButton;

import java.io.File;
import java.util.List;

import theme.PresetTheme;

public class SignaturePresetDialog extends BaseBottomDialogFragment implements SignaturePresetView {

    /**
     * Callbacks for the dialog's buttons; each is called only while a listener is set.
     */
    public interface SignatureSelectionListener {
        void onFirstSignatureClick();

        void onSecondSignatureClick();

        void onCreateClick();

        void onManageClick();
    }

    public static final String TAG = "com.pdftron.pdf.widget.preset.signature.a";

    /**
     * Kept so show() can display the dialog without the caller passing a manager again.
     */
    private final FragmentManager fragmentManager;

    private PresetSingleButton firstButton;
    private PresetSingleButton secondButton;
    private AppCompatImageView backButton;
    private MaterialButton manageButton;
    private MaterialButton createButton;
    private TextView additionalSignature;
    /**
     * Read from the view's context in onCreateView; styleButton and applyStyles dereference it, so
     * they must run after that assignment.
     */
    private PresetTheme colors;

    /**
     * Stays null until setListener; every click handler checks for null, so clicks before then do
     * nothing, apart from back, which always dismisses.
     */
    private SignatureSelectionListener listener = null;

    public SignaturePresetDialog(FragmentManager fragmentManager) {
        super();
        this.fragmentManager = fragmentManager;
    }

    /**
     * Both slots get the same palette on a transparent background, plus the new-signature string
     * resource as their empty state.
     */
    private void styleButton(PresetSingleButton button) {
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setIconColor(colors.iconColor);
        button.setExpandStyleIconColor(colors.expandStyleIconColor);
        button.setSelectedIconColor(colors.selectedIconColor);
        button.setDisabledIconColor(colors.disabledIconColor);
        button.setSelectedBackgroundColor(colors.selectedBackgroundColor);
        button.setClientBackgroundColor(colors.backgroundColor);
        button.setEmptyState(R.string.tools_qm_new_signature);
    }

    /**
     * The create button inverts the palette, with background-colored text on an accent fill, while
     * manage uses accent text with an accent outline.
     */
    private void applyStyles() {
        styleButton(firstButton);
        styleButton(secondButton);
        backButton.setColorFilter(colors.iconColor);
        ViewUtils.tintTextViewDrawables(additionalSignature, colors.iconColor);
        additionalSignature.setTextColor(colors.iconColor);
        manageButton.setTextColor(colors.accentColor);
        manageButton.setStrokeColor(ColorStateList.valueOf(colors.accentColor));
        createButton.setTextColor(colors.backgroundColor);
        createButton.setBackgroundColor(colors.accentColor);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected Dialog createDialog(Context context) {
        // Back press runs the default handling and then dismisses the fragment as well, so the
        // fragment does not outlive its dialog.
        return new Dialog(context, R.style.SignatureSelectionDialogStyle) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                SignaturePresetDialog.this.dismiss();
            }
        };
    }

    /**
     * Updates the rect specifying the dialog's anchor
     *
     * @param view The view whose bounds in the window define the anchor, or null to clear it
     */
    public void updateAnchorRect(View view) {
        // Window coordinates come from getLocationInWindow; a view at (100, 40) sized 80x48 gives
        // Rect(100, 40, 180, 88).
        if (view != null) {
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            anchorRect = new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
        } else {
            anchorRect = null;
        }
    }

    @Override
    public void setListener(SignatureSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSignatures(List fileUris) {
        // Paths beyond the second are ignored. With two or more, both slots are filled and the
        // additional entry is INVISIBLE, so it still takes its space; with one, the second slot is
        // GONE and the additional entry shows.
        if (fileUris.size() >= 2) {
            // The list is raw, so each element is cast; a non-String element would throw
            // ClassCastException.
            String firstSignature = (String) fileUris.get(0);
            String secondSignature = (String) fileUris.get(1);
            firstButton.setPresetFile(new File(firstSignature));
            secondButton.setPresetFile(new File(secondSignature));
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
            additionalSignature.setVisibility(View.INVISIBLE);
        } else if (fileUris.size() == 1) {
            String firstSignature = (String) fileUris.get(0);
            firstButton.setPresetFile(new File(firstSignature));
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            additionalSignature.setVisibility(View.VISIBLE);
        } else {
            // With no paths the slots are only hidden; whatever files they held before are not
            // cleared.
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
            additionalSignature.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        showDialog(fragmentManager);
    }

    @Override
    public void close() {
        this.dismiss();
    }

    @Override
    public void setButtonVisibility(int button, int visibility) {
        // Ids that match none of these branches are silently ignored.
        if (button == R.id.first_sig) {
            firstButton.setVisibility(visibility);
        } else if (button == R.id.second_sig) {
            secondButton.setVisibility(visibility);
        } else if (button == R.id.back_button) {
            backButton.setVisibility(visibility);
        } else if (button == R.id.manage_button) {
            manageButton.setVisibility(visibility);
        } else if (button == R.id.create_button) {
            createButton.setVisibility(visibility);
        } else if (button == R.id.additional_signature) {
            additionalSignature.setVisibility(visibility);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below expect these ids in the inflated layout; a missing one would make the
        // calls that follow throw NullPointerException.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        colors = PresetTheme.fromContext(v.getContext());
        View contentView = v.findViewById(R.id.content_background);
        firstButton = v.findViewById(R.id.first_sig);
        secondButton = v.findViewById(R.id.second_sig);
        backButton = v.findViewById(R.id.back_button);
        manageButton = v.findViewById(R.id.manage_button);
        createButton = v.findViewById(R.id.create_button);
        additionalSignature = v.findViewById(R.id.additional_signature);

        // Both slots show signatures without the expand arrow that other presets use.
        firstButton.setArrowIconVisible(false);
        firstButton.setSignatureMode(true);
        secondButton.setArrowIconVisible(false);
        secondButton.setSignatureMode(true);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFirstSignatureClick();
                }
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSecondSignatureClick();
                }
            }
        });
        // Back dismisses directly and never notifies the listener.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onManageClick();
                }
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCreateClick();
                }
            }
        });
        // Shares onCreateClick with the create button, so both start signature creation the same
        // way.
        additionalSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCreateClick();
                }
            }
        });
        // Colors are applied only after every lookup, since applyStyles touches all the widget
        // fields.
        contentView.setBackgroundColor(colors.backgroundColor);
        applyStyles();
        return v;
    }

    @Override
    protected int getContentViewResId() {
        // Layout that must supply every id looked up in onCreateView.
        return R.layout.preset_signature_content;
    }
}
