/*
 * Dialog content with five tappable stars and a submit button. Tapping star n lights stars 1
 * through n, stores n as the rating and enables submit. Submit sends ratings of 3 or lower to
 * WifiXFeedbackActivity and ratings of 4 or 5 to the app's store page, then dismisses. createView
 * builds the layout and sets RateDialogEntryAnimation as the show animator with no hide animator.
 */
package com.sydelia.wifix.ui.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.activity.WifiXFeedbackActivity;

public class RatingDialog extends DialogContent implements View.OnClickListener {
    private TextView rateTitle;
    private Button rateButton;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    /**
     * Stays 0 until a star is tapped. Submit is disabled until then, so the button never sends a
     * rating of 0.
     */
    private int rating = 0;

    public RatingDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Show and hide animators are chosen here, before the content view exists.
        setShowAnimator(new RateDialogEntryAnimation(this));
        setHideAnimator(null);
        contentView = View.inflate(context, R.layout.layout_wifix_rate_dialog_content, null);

        starOne = (ImageView) contentView.findViewById(R.id.rate_star_one);
        starOne.setOnClickListener(this);
        starTwo = (ImageView) contentView.findViewById(R.id.rate_star_two);
        starTwo.setOnClickListener(this);
        starThree = (ImageView) contentView.findViewById(R.id.rate_star_three);
        starThree.setOnClickListener(this);
        starFour = (ImageView) contentView.findViewById(R.id.rate_star_four);
        starFour.setOnClickListener(this);
        starFive = (ImageView) contentView.findViewById(R.id.rate_star_five);
        starFive.setOnClickListener(this);

        rateTitle = (TextView) contentView.findViewById(R.id.rate_title);
        rateButton = (Button) contentView.findViewById(R.id.rate_btn);
        // The button starts disabled and each star tap enables it.
        rateButton.setEnabled(false);
        rateButton.setOnClickListener(this);

        // The title joins the text_rate string and the app name with a single space.
        rateTitle.setText(context.getResources().getString(R.string.text_rate) + " " + context.getResources().getString(R.string.app_name));
        // Every star starts unlit, whatever the layout XML sets.
        resetStars();
        return contentView;
    }

    @Override
    public void onDismissed() {
    }

    private void resetStars() {
        starOne.setImageResource(R.drawable.icon_star_default);
        starTwo.setImageResource(R.drawable.icon_star_default);
        starThree.setImageResource(R.drawable.icon_star_default);
        starFour.setImageResource(R.drawable.icon_star_default);
        starFive.setImageResource(R.drawable.icon_star_default);
    }

    @Override
    public void onClick(View v) {
        // Each star case first resets all stars, so lowering the rating works. For example,
        // tapping 4 and then 2 unlights stars 3 and 4. The five-star case skips the reset because
        // it lights all five anyway.
        switch (v.getId()) {
            case R.id.rate_star_one:
                resetStars();
                enableSubmit();
                starOne.setImageResource(R.drawable.icon_star_shining);
                rating = 1;
                break;
            case R.id.rate_star_two:
                resetStars();
                enableSubmit();
                starOne.setImageResource(R.drawable.icon_star_shining);
                starTwo.setImageResource(R.drawable.icon_star_shining);
                rating = 2;
                break;
            case R.id.rate_star_three:
                resetStars();
                enableSubmit();
                starOne.setImageResource(R.drawable.icon_star_shining);
                starTwo.setImageResource(R.drawable.icon_star_shining);
                starThree.setImageResource(R.drawable.icon_star_shining);
                rating = 3;
                break;
            case R.id.rate_star_four:
                resetStars();
                enableSubmit();
                starOne.setImageResource(R.drawable.icon_star_shining);
                starTwo.setImageResource(R.drawable.icon_star_shining);
                starThree.setImageResource(R.drawable.icon_star_shining);
                starFour.setImageResource(R.drawable.icon_star_shining);
                rating = 4;
                break;
            case R.id.rate_star_five:
                enableSubmit();
                starOne.setImageResource(R.drawable.icon_star_shining);
                starTwo.setImageResource(R.drawable.icon_star_shining);
                starThree.setImageResource(R.drawable.icon_star_shining);
                starFour.setImageResource(R.drawable.icon_star_shining);
                starFive.setImageResource(R.drawable.icon_star_shining);
                rating = 5;
                break;
            case R.id.rate_btn:
                // The boundary is inclusive: a rating of 3 opens feedback, while a rating of 4
                // goes to the store.
                if (3 >= getRating()) {
                    context.startActivity(new Intent(context, WifiXFeedbackActivity.class));
                } else {
                    // The package name identifies this app's store listing. The market: scheme is
                    // opened by an installed store app.
                    String appPackageName = context.getPackageName();
                    Uri storeUri = Uri.parse("market://details?id=" + appPackageName);
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
                    } catch (ActivityNotFoundException anfe) {
                        // No store app installed: open the store page in a browser
                        storeUri = Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + appPackageName);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
                    }
                }
                // The dialog closes after either route is started.
                dismiss();
                break;
            default:
                break;
        }
    }

    public int getRating() {
        return rating;
    }

    /**
     * Called on every star tap. Enabling an already enabled button changes nothing.
     */
    public void enableSubmit() {
        rateButton.setEnabled(true);
    }
}
