/*
 * Shows the user's account page: the account name and bound phone, balance figures, and a
 * five-segment progress bar. The bar marks how far the amount charged has come across six level
 * thresholds. onCreate builds the segments, sizes the threshold label slots from the screen width
 * and schedules ProfileAnimationTask for 500 ms later. onResume fills the account and phone rows
 * and starts a QueryBalance thread that answers through balanceHandler. The static helpers take a
 * Profile and share its fields: parseThresholds fills levelThresholds, showThresholds writes them
 * to the six labels, and updateProgress derives levelIndex and amountToNext from currentPoints and
 * sets the segment weights. showNextLevelInfo displays those two results, so it must run after
 * updateProgress.
 */
package com.cm.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBSystemUtil;
import cm.max.webinterface.QueryBalance;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DropDownMenu;
import com.cm.app.util.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Timer;

public class Profile extends Activity
{
    /**
     * Frame animation of the arrow on the right title button, taken from the image set on that
     * button in onCreate.
     */
    AnimationDrawable arrowAnimation;
    DropDownMenu contentFetcher;
    AppDialog balanceHelper;
    Context context;
    LinearLayout tipLayout;
    LinearLayout maxLevelTipLayout;

    TextView alreadyChargeText;
    TextView moreChargeText;
    TextView nextLevelText;
    TextView currentLevelText;
    TextView leaveMoneyText;
    TextView presentMoneyText;
    TextView progressPointText;

    private TextView levelValueText1;
    private TextView levelValueText2;
    private TextView levelValueText3;
    private TextView levelValueText4;
    private TextView levelValueText5;
    private TextView levelValueText6;

    /**
     * One fill drawable per bar segment, indexed 0 to 4. Its length must match the five segments
     * onCreate builds, or the loop there runs past the end.
     */
    private int[] progressFillDrawables = {
            R.drawable.ic_progress_fill_1, R.drawable.ic_progress_fill_2,
            R.drawable.ic_progress_fill_3, R.drawable.ic_progress_fill_4,
            R.drawable.ic_progress_fill_5
    };

    /**
     * Screen width in pixels from the default display, read once in onCreate.
     */
    private float screenWidth;
    /**
     * Pixel width of one bar segment: the screen width minus 60 dp, split five ways.
     */
    float segmentWidth;
    /**
     * Pixel length of the reached part of the segment now being crossed. updateProgress sets it
     * and also reuses it when placing the marker.
     */
    float partialWidth;

    ImageView rightButton;

    TextView[] levelValueTexts;
    /**
     * Display names of the six levels, indexed like levelThresholds; showNextLevelInfo picks one
     * by levelIndex.
     */
    String[] levelNames = {
            "体验", "普通", "黄金",
            "白金", "钻石", "皇冠"
    };
    /**
     * Index into levelNames of the level to reach next, or the last index once the top threshold
     * is met. It stays at 0 until updateProgress sets it.
     */
    int levelIndex;
    float amountToNext; // amount to next level
    float currentPoints; // value from what has been achieved already

    /**
     * Thresholds parsed by parseThresholds, stored as Integer in a raw list, so each read casts.
     * updateProgress reads the last entry always and entry 1 in most cases, so the list must not
     * be empty.
     */
    ArrayList levelThresholds;

    /**
     * One ProfileViewHolder per bar segment, in bar order; updateProgress uses holder index-1 for
     * threshold index.
     */
    ArrayList progressItems;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);

        // Must stay before setContentView: Android throws if a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.profile_layout);

        SkinManager.applyTitleBarSkin(this);
        context = this;

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();

        // Example: on a 480 px wide screen at density 1.5, 60 dp is 90 px, so each segment is (480
        // - 90) / 5 = 78 px.
        segmentWidth = (screenWidth
                - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics())) / 5;

        findViewById(R.id.btn_left).setOnClickListener(clickListener);

        rightButton = (ImageView) findViewById(R.id.btn_right_with_backage);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.anim.anim_drop_down_menu_arrow);
        rightButton.setOnClickListener(clickListener);
        // The cast relies on the resource set on the button above being an animation drawable.
        arrowAnimation = (AnimationDrawable) rightButton.getDrawable();

        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        maxLevelTipLayout = (LinearLayout) findViewById(R.id.tip_layout_for_max_level);

        alreadyChargeText = (TextView) findViewById(R.id.already_charge);
        moreChargeText = (TextView) findViewById(R.id.more_charge);
        nextLevelText = (TextView) findViewById(R.id.next_level);
        currentLevelText = (TextView) findViewById(R.id.current_level);
        leaveMoneyText = (TextView) findViewById(R.id.leave_money);
        presentMoneyText = (TextView) findViewById(R.id.present_money);

        findViewById(R.id.unbind_phone).setOnClickListener(clickListener);
        findViewById(R.id.btn_charge).setOnClickListener(clickListener);

        progressPointText = (TextView) findViewById(R.id.progress_point);
        LinearLayout progressParentLayout = (LinearLayout) findViewById(R.id.progress_parent_layout);

        // The list is cleared rather than replaced if it already exists, so a second run of
        // onCreate on the same object does not append a second set of holders.
        if (progressItems == null) {
            progressItems = new ArrayList();
        } else {
            progressItems.clear();
        }

        // Builds the five bar segments, each with weight 1 so they share the parent's width
        // equally. Segment i takes fill drawable i.
        for (int index = 0; index < 5; index++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.profile_progress_item, null);
            ProfileViewHolder holder = new ProfileViewHolder(this);
            holder.headerView = view.findViewById(R.id.progress_line);
            holder.bodyView = view.findViewById(R.id.progress_fill);
            holder.footerView = view.findViewById(R.id.progress_blank);
            holder.bodyView.setBackgroundResource(progressFillDrawables[index]);

            // Only the last segment hides its progress_line view.
            if (index == 4) {
                holder.headerView.setVisibility(View.GONE);
            }

            progressItems.add(holder);
            progressParentLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f));
        }

        // max is 20 dp in pixels and dst is twice (segmentWidth - max). With the 78 px segment at
        // density 1.5, max is 30 and dst is 96. Label slots 2, 4 and 6 get dst and slots 3 and 5
        // get 2 * max = 60. All get weight 0 so these fixed widths are what the layout uses.
        int max = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int dst = (int) ((segmentWidth - max) * 2.0f);
        View progressPointValueLayout2 = findViewById(R.id.progress_point_value_layout_2);
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressPointValueLayout2.getLayoutParams();
        progressParams.width = dst;
        progressParams.weight = 0;
        progressPointValueLayout2.setLayoutParams(progressParams);

        View progressPointValueLayout3 = findViewById(R.id.progress_point_value_layout_3);
        progressParams = (LinearLayout.LayoutParams) progressPointValueLayout3.getLayoutParams();
        progressParams.width = max * 2;
        progressParams.weight = 0;
        progressPointValueLayout3.setLayoutParams(progressParams);

        View progressPointValueLayout4 = findViewById(R.id.progress_point_value_layout_4);
        progressParams = (LinearLayout.LayoutParams) progressPointValueLayout4.getLayoutParams();
        progressParams.width = dst;
        progressParams.weight = 0;
        progressPointValueLayout4.setLayoutParams(progressParams);
        View progressPointValueLayout5 = findViewById(R.id.progress_point_value_layout_5);
        progressParams = (LinearLayout.LayoutParams) progressPointValueLayout5.getLayoutParams();
        progressParams.width = max * 2;
        progressParams.weight = 0;
        progressPointValueLayout5.setLayoutParams(progressParams);
        View progressPointValueLayout6 = findViewById(R.id.progress_point_value_layout_6);
        progressParams = (LinearLayout.LayoutParams) progressPointValueLayout6.getLayoutParams();
        progressParams.width = dst;
        progressParams.weight = 0;
        progressPointValueLayout6.setLayoutParams(progressParams);

        levelValueText1 = (TextView) findViewById(R.id.level_value_for_profile_1);
        levelValueText2 = (TextView) findViewById(R.id.level_value_for_profile_2);
        levelValueText3 = (TextView) findViewById(R.id.level_value_for_profile_3);
        levelValueText4 = (TextView) findViewById(R.id.level_value_for_profile_4);
        levelValueText5 = (TextView) findViewById(R.id.level_value_for_profile_5);
        levelValueText6 = (TextView) findViewById(R.id.level_value_for_profile_6);
        // The order matters: showThresholds writes threshold i into levelValueTexts[i].
        levelValueTexts = new TextView[]{levelValueText1, levelValueText2, levelValueText3,
                levelValueText4, levelValueText5, levelValueText6};

        // The progress animation starts 500ms after creation; the Timer's task starts it on the UI
        // thread.
        Timer timer = new Timer();
        timer.schedule(new ProfileAnimationTask(this), 500);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        TextView sub = (TextView) findViewById(R.id.tv_title);
        sub.setText("账号" + " (" + HBSystemInfo.getAccount(context) + ")");

        // The phone counts as unbound when it is empty, null or equal to the account, and then the
        // bind link is shown instead of the number. The empty check uses "".equals, so it does not
        // throw on null, and the final equals call is reached only after the null check has
        // passed.
        if ("".equals(HBSystemInfo.getUserPhone(context))
                || HBSystemInfo.getUserPhone(context) == null
                || HBSystemInfo.getUserPhone(context).equals(HBSystemInfo.getAccount(context))) {
            findViewById(R.id.bind_phone).setVisibility(View.GONE);

            TextView unbindPhone = (TextView) findViewById(R.id.unbind_phone);
            unbindPhone.setVisibility(View.VISIBLE);
            // Underlined with an HTML u tag; clicks on it go to clickListener, attached in
            // onCreate.
            unbindPhone.setText(Html.fromHtml("<u>" + "点击，立即绑定" + "</u>"));
        } else {
            findViewById(R.id.unbind_phone).setVisibility(View.GONE);

            TextView bindPhone = (TextView) findViewById(R.id.bind_phone);
            bindPhone.setVisibility(View.VISIBLE);
            bindPhone.setText(HBSystemInfo.getUserPhone(context));
        }

        // Placeholders stay until the balance result reaches balanceHandler. A new query thread
        // starts on every resume.
        currentLevelText.setText("获取中");
        leaveMoneyText.setText("获取中");
        presentMoneyText.setText("获取中");
        Thread thread = new Thread(new QueryBalance(getApplicationContext(), balanceHandler, HBSystemUtil
                .simImsi(getApplicationContext())));
        thread.start();
    }

    /**
     * Field initializers run before onCreate, so clickListener is already set when onCreate
     * attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new ProfileClickListener(this);

    /**
     * Receives the result of the QueryBalance thread started in onResume.
     */
    Handler balanceHandler = new ProfileResultHandler(this);

    OnItemSelectedListener queryCallback = new ProfileMenuCallback(this);

    /**
     * Maps any int into 0 to 5: negatives become 0, 0 and 1 become 1, 2 to 5 stay as they are, and
     * anything above 5 becomes 5. For example, -3 gives 0, 0 gives 1, 4 gives 4 and 9 gives 5.
     */
    static int clampLevel(int level) {
        if (level < 0) {
            level = 0;
        } else if (level >= 0 && level <= 1) {
            level = 1;
        } else if (level <= 1 || level > 5) {
            if (level > 5) {
                level = 5;
            } else {
                level = 0;
            }
        }
        return level;
    }

    /**
     * Returns the parsed value, or -1 when parsing throws, which covers null, empty and
     * non-numeric text; the error is logged. Callers treat any negative result as invalid, so an
     * input such as "-5" is discarded as well.
     */
    static int parseIntOrDefault(String integerString) {
        int endpoint = -1;
        try {
           endpoint = Integer.parseInt(integerString);
        } catch (Exception ex) {
            HBLog.e("Profile", "error for " + ex.getMessage());
        }

        return endpoint;
    }

    // Parses a comma separated list of level thresholds, skipping invalid entries.
    static void parseThresholds(Profile profile, String thresholds) {
        // A null string leaves levelThresholds as it was; any other string clears the list and
        // refills it.
        if (thresholds != null) {
            if (profile.levelThresholds == null) {
                profile.levelThresholds = new ArrayList();
            } else {
                profile.levelThresholds.clear();
            }
            // Example: "0,100,500" gives 0, 100 and 500. "0,,x,50" gives only 0 and 50, because
            // the empty and non-numeric parts parse to -1 and are skipped. A trailing comma ends
            // the loop without adding an extra entry. An empty string runs the loop once, adds
            // nothing and leaves the list empty.
            do {
                int commaIndex = thresholds.indexOf(",");
                int value;
                if (commaIndex == -1) {
                    value = parseIntOrDefault(thresholds);
                    thresholds = "";
                } else {
                    value = parseIntOrDefault(thresholds.substring(0, commaIndex));
                    // Stepping past the comma makes the remainder start at the next entry.
                    commaIndex++;
                    thresholds = thresholds.substring(commaIndex);
                }
                if (value >= 0) {
                    profile.levelThresholds.add(Integer.valueOf(value));
                }
            } while (thresholds.length() != 0);
        }
    }

    static void showThresholds(Profile profile) {
        // Labels are written only when the parsed count equals the number of labels, six. With any
        // other count, every label keeps its old text.
        if (profile.levelThresholds != null && profile.levelThresholds.size() == profile.levelValueTexts.length) {
            for (int index = 0; index < profile.levelThresholds.size(); index++) {
                profile.levelValueTexts[index].setText(((Integer) profile.levelThresholds.get(index)).toString());
            }
        }
    }

    // Fills the progress segments up to the current amount and moves the progress marker.
    static void updateProgress(Profile profile) {
        // There are three cases by currentPoints: at or above the last threshold, at or below
        // zero, or in between. Each one loops over thresholds 1 to size-1, touching segment
        // index-1, so six thresholds set all five segments. A segment's footerView weight stands
        // for the reached share: 0 for a segment not yet reached, the whole segment for one
        // already passed.
        if (profile.levelThresholds != null) {
            // At the top, every segment is marked passed. The next level becomes the last name
            // with nothing left to charge, and the marker sits 5 segment widths in, at the end of
            // the bar.
            if (profile.currentPoints >= ((Integer) profile.levelThresholds.get(profile.levelThresholds.size() - 1)).intValue()) {
                profile.tipLayout.setVisibility(View.GONE);
                profile.maxLevelTipLayout.setVisibility(View.VISIBLE);
                profile.levelIndex = profile.levelNames.length - 1;
                profile.amountToNext = 0;
                LinearLayout.LayoutParams pointParams = (LinearLayout.LayoutParams) profile.progressPointText.getLayoutParams();
                pointParams.leftMargin = (int) (5 * profile.segmentWidth);
                profile.progressPointText.setLayoutParams(pointParams);
                for (int index = 1; index < profile.levelThresholds.size(); index++) {
                    ProfileViewHolder holder = (ProfileViewHolder) profile.progressItems.get(index - 1);
                    View fillView = holder.bodyView;
                    LinearLayout.LayoutParams fillParams = (LinearLayout.LayoutParams) fillView.getLayoutParams();
                    fillParams.weight = 0;
                    fillView.setLayoutParams(fillParams);
                    View blankView = holder.footerView;
                    LinearLayout.LayoutParams blankParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
                    blankParams.weight = 1;
                    blankView.setLayoutParams(blankParams);
                }
            } else if (profile.currentPoints <= 0) {
                profile.tipLayout.setVisibility(View.VISIBLE);
                profile.maxLevelTipLayout.setVisibility(View.GONE);
                profile.levelIndex = 1;
                profile.amountToNext = ((Integer) profile.levelThresholds.get(1)).intValue();
                profile.progressPointText.setText("0元");
                profile.alreadyChargeText.setText("0元");
                LinearLayout.LayoutParams pointParams = (LinearLayout.LayoutParams) profile.progressPointText.getLayoutParams();
                pointParams.leftMargin = 0;
                profile.progressPointText.setLayoutParams(pointParams);
                for (int index = 1; index < profile.levelThresholds.size(); index++) {
                    ProfileViewHolder holder = (ProfileViewHolder) profile.progressItems.get(index - 1);
                    View fillView = holder.bodyView;
                    LinearLayout.LayoutParams fillParams = (LinearLayout.LayoutParams) fillView.getLayoutParams();
                    fillParams.weight = 1;
                    fillView.setLayoutParams(fillParams);
                    View blankView = holder.footerView;
                    LinearLayout.LayoutParams blankParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
                    blankParams.weight = 0;
                    blankView.setLayoutParams(blankParams);
                }
            } else {
                profile.tipLayout.setVisibility(View.VISIBLE);
                profile.maxLevelTipLayout.setVisibility(View.GONE);
                // Level 1 is only the starting guess: later branches in the loop overwrite
                // levelIndex and amountToNext, so the last matching segment decides them.
                profile.levelIndex = 1;
                profile.amountToNext = ((Integer) profile.levelThresholds.get(1)).intValue();
                for (int index = 1; index < profile.levelThresholds.size(); index++) {
                    // Segment index-1 counts as passed once the amount reaches threshold index.
                    if (profile.currentPoints >= ((Integer) profile.levelThresholds.get(index)).intValue()) {
                        ProfileViewHolder holder = (ProfileViewHolder) profile.progressItems.get(index - 1);
                        View fillView = holder.bodyView;
                        LinearLayout.LayoutParams fillParams = (LinearLayout.LayoutParams) fillView.getLayoutParams();
                        fillParams.weight = 0;
                        fillView.setLayoutParams(fillParams);
                        View blankView = holder.footerView;
                        LinearLayout.LayoutParams blankParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
                        blankParams.weight = 1;
                        blankView.setLayoutParams(blankParams);
                        // An amount exactly on an inner threshold makes the following level the
                        // target. It also places the marker index segment widths along, plus the
                        // current partialWidth.
                        if (profile.currentPoints != 0
                                && profile.currentPoints == ((Integer) profile.levelThresholds.get(index)).intValue()
                                && index < profile.levelThresholds.size() - 1) {
                            profile.levelIndex = index + 1;
                            profile.amountToNext = ((Integer) profile.levelThresholds.get(index + 1)).intValue()
                                    - profile.currentPoints;
                            LinearLayout.LayoutParams pointParams = (LinearLayout.LayoutParams) profile.progressPointText.getLayoutParams();
                            pointParams.leftMargin = (int) (profile.partialWidth + index * profile.segmentWidth);
                            profile.progressPointText.setLayoutParams(pointParams);
                        }
                    } else if (profile.currentPoints < ((Integer) profile.levelThresholds.get(index)).intValue()
                            && profile.currentPoints <= ((Integer) profile.levelThresholds.get(index - 1)).intValue()) {
                        ProfileViewHolder holder = (ProfileViewHolder) profile.progressItems.get(index - 1);
                        View fillView = holder.bodyView;
                        LinearLayout.LayoutParams fillParams = (LinearLayout.LayoutParams) fillView.getLayoutParams();
                        fillParams.weight = 1;
                        fillView.setLayoutParams(fillParams);
                        View blankView = holder.footerView;
                        LinearLayout.LayoutParams blankParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
                        blankParams.weight = 0;
                        blankView.setLayoutParams(blankParams);
                    } else {
                        ProfileViewHolder holder = (ProfileViewHolder) profile.progressItems.get(index - 1);
                        profile.levelIndex = index;
                        profile.amountToNext = ((Integer) profile.levelThresholds.get(index)).intValue()
                                - profile.currentPoints;
                        float segment = profile.segmentWidth;
                        // currentPoints is a float, so the quotient keeps its fraction instead of
                        // being cut to an integer.
                        profile.partialWidth = (profile.currentPoints - ((Integer) profile.levelThresholds.get(index - 1)).intValue())
                                / (((Integer) profile.levelThresholds.get(index)).intValue()
                                - ((Integer) profile.levelThresholds.get(index - 1)).intValue())
                                * segment;
                        View fillView = holder.bodyView;
                        float fillWeight = profile.segmentWidth - profile.partialWidth;
                        LinearLayout.LayoutParams fillParams = (LinearLayout.LayoutParams) fillView.getLayoutParams();
                        fillParams.weight = fillWeight;
                        fillView.setLayoutParams(fillParams);
                        View blankView = holder.footerView;
                        float blankWeight = profile.partialWidth;
                        LinearLayout.LayoutParams blankParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
                        blankParams.weight = blankWeight;
                        blankView.setLayoutParams(blankParams);
                        LinearLayout.LayoutParams pointParams = (LinearLayout.LayoutParams) profile.progressPointText.getLayoutParams();
                        pointParams.leftMargin = (int) (profile.partialWidth + (index - 1) * profile.segmentWidth);
                        profile.progressPointText.setLayoutParams(pointParams);
                    }
                }
            }
        }
    }

    /**
     * Shows the values updateProgress last set, or the defaults (level 0, amount 0) if it has not
     * run. amountToNext is a float, so 200 shows as "200.0元".
     */
    static void showNextLevelInfo(Profile profile) {
        profile.moreChargeText.setText(profile.amountToNext + "元");
        profile.nextLevelText.setText(profile.levelNames[profile.levelIndex]);
    }

    /**
     * Puts the same loading text into the three fields that onResume clears before each balance
     * query.
     */
    static void showLoadingText(Profile profile) {
        profile.currentLevelText.setText("获取中");
        profile.leaveMoneyText.setText("获取中");
        profile.presentMoneyText.setText("获取中");
    }
}
