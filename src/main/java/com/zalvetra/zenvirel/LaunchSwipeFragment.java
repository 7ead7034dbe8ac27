/*
 * Shows one page of the launch walkthrough, chosen by the integer position passed through init and
 * read back in onCreate. Position 0 shows the welcome image and, after a delay and a short
 * animation, asks the host LaunchActivity to open the sign-up screen; positions 1 to 4 show a
 * walkthrough image with its caption. isAnimationComplete is set by the animation callback and
 * carried across recreation in the saved state bundle, so a finished welcome page does not replay
 * its wait.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class LaunchSwipeFragment extends Fragment{
    int fragVal;
    private View layoutView;
    private LaunchActivity mParentActivity;
    public boolean isAnimationComplete = false;

    public LaunchSwipeFragment() {
    }

    /**
     * Stores the page position in the arguments bundle, which the framework keeps when it
     * recreates the fragment; onCreate reads it back under the key val.
     */
    static LaunchSwipeFragment init(int val) {
        LaunchSwipeFragment launchSwipeFragment = new LaunchSwipeFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        launchSwipeFragment.setArguments(args);
        return launchSwipeFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("", "onCreate LaunchSwipeFragment Called");
        super.onCreate(savedInstanceState);
        // With no arguments, for example a fragment built through the empty constructor, the page
        // falls back to position 1, the first walkthrough page.
        fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a LaunchActivity; any other host throws
        // ClassCastException here.
        mParentActivity = (LaunchActivity) getActivity();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.launch_swipe_layout,
                container, false);

        final RobotoRegular textView = (RobotoRegular) layoutView
                .findViewById(R.id.frag_text);
        final ImageView walkthroughImageView = (ImageView) layoutView.findViewById(R.id.swipe_walkthrough_img);


        //set the static text for the corresponding view position
        switch(fragVal) {
            case 0:
                walkthroughImageView.setImageDrawable(getResources().getDrawable(R.drawable.welcome));

                // The 140dp top padding holds the welcome image lower until sign-up is launched;
                // the restored branch below removes it.
                walkthroughImageView.setPadding(0, (int) ZenviRelUtil.convertDpToPixel(140,getActivity()), 0, 0);



                ZenviRelUtil.isDeviceTablet(getActivity());
                // All four deltas are zero, so the view does not move; the animation only provides
                // a 600 ms wait before onAnimationEnd fires.
                Animation animation = new TranslateAnimation(0,0,0,0);
                animation.setDuration(600);
                animation.setFillAfter(true);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mParentActivity.launchSignUpScreen();
                        // Saved in onSaveInstanceState so that a recreated fragment skips the
                        // delay and the animation.
                        isAnimationComplete = true;


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                if(savedInstanceState != null)
                {
                    // The restored flag replaces the field default of false and decides which
                    // branch below runs.
                    isAnimationComplete = savedInstanceState.getBoolean("ANIMATION_COMPLETE");
                }
                if(!isAnimationComplete) {
                    final Animation slideUp = animation;
                    // The animation starts 1500 ms after the view is built, so sign-up opens about
                    // 2100 ms later, 1500 plus the 600 ms duration.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            walkthroughImageView.startAnimation(slideUp);;
                        }
                    }, 1500);
                }else{
                    // After a restore with the flag set, sign-up is requested at once and the
                    // padding dropped, with no wait.
                    mParentActivity.launchSignUpScreen();
                    walkthroughImageView.setPadding(0, 0, 0, 0);

                }

                textView.setVisibility(View.INVISIBLE);

                break;

            // Any value outside 0 to 4 matches no case, leaving the image and text as the inflated
            // layout defines them.
            case 1:
                walkthroughImageView.setImageDrawable(getResources().getDrawable(R.drawable.walkthrough_1));
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.launchScreenText1));
                break;
            case 2:
                walkthroughImageView.setImageDrawable(getResources().getDrawable(R.drawable.walkthrough_2));
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.launchScreenText3));
                break;
            case 3:
                walkthroughImageView.setImageDrawable(getResources().getDrawable(R.drawable.walkthrough_3));
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.launchScreenText2));
                break;
            case 4:
                walkthroughImageView.setImageDrawable(getResources().getDrawable(R.drawable.walkthrough_4));
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.launchScreenText4));
                break;
        }




        return layoutView;

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The key matches the one read in onCreateView; the flag is the only state this fragment
        // saves.
        savedInstanceState.putBoolean("ANIMATION_COMPLETE",isAnimationComplete);
        super.onSaveInstanceState(savedInstanceState);
    }
}
