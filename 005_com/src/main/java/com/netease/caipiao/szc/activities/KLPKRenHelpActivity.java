/*
 * Shows a full-screen help card with win and lose examples for one of six pick-N rules, chosen by
 * the integer extra "ruleCode". onCreate binds the views first. showRuleExamples then maps the
 * code to example text and calls fillExamples. fillExamples shows or hides the optional rows, sets
 * the title and bet number from parallel arrays, and writes each row through styleResult. Any
 * touch closes the screen.
 */
package com.netease.caipiao.szc.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.EventBaseActivity;

public class KLPKRenHelpActivity extends EventBaseActivity {

    private TextView titleView;
    private TextView betNumberView;
    private TextView row1Col1Text;
    private TextView row1Col2Text;
    private TextView row2Col1Text;
    private TextView row2Col2Text;
    private TextView row3Col1Text;
    private TextView row3Col2Text;
    private TextView row4Col1Text;
    private TextView row4Col2Text;
    private View hidden1Line;
    private View hidden2Line;
    private View hidden1Layout;
    private View hidden2Layout;

    /**
     * The placeholder takes one entry of chineseNumbers, so the title names how many numbers the
     * rule picks.
     */
    private final String titleFormat = "任选%1$s中奖示例";
    /**
     * chineseNumbers and betNumbers are parallel: one titleIndex from 0 to 5 picks both the
     * numeral and an example bet of titleIndex + 1 digits.
     */
    private final String[] chineseNumbers = {"一", "二", "三", "四", "五" ,"六"};
    private final String[] betNumbers = {"3", "34", "345", "3456", "34567", "345678"};

    /**
     * Holds rows one to four of each column in order, so fillExamples can write row i of both
     * columns by index; filled in bindViews.
     */
    private TextView[] col1Texts;
    private TextView[] col2Texts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.klpk_help_dialog);
        // A missing extra yields 0, which matches no case in showRuleExamples, so the card keeps
        // its layout defaults.
        int bellyId = getIntent().getIntExtra("ruleCode", 0);
        // bindViews must run first because showRuleExamples writes to the fields and arrays it
        // sets.
        bindViews();
        showRuleExamples(bellyId);

    }

    private void bindViews() {
        titleView = (TextView)findViewById(R.id.klpk_title_tv);
        betNumberView = (TextView)findViewById(R.id.klpk_bet_number);

        row1Col1Text = (TextView)findViewById(R.id.row1_col1);
        row1Col2Text = (TextView)findViewById(R.id.row1_col2);
        row2Col1Text = (TextView)findViewById(R.id.row2_col1);
        row2Col2Text = (TextView)findViewById(R.id.row2_col2);
        row3Col1Text = (TextView)findViewById(R.id.row3_col1);
        row3Col2Text = (TextView)findViewById(R.id.row3_col2);
        row4Col1Text = (TextView)findViewById(R.id.row4_col1);
        row4Col2Text = (TextView)findViewById(R.id.row4_col2);

        col1Texts = new TextView[]{row1Col1Text, row2Col1Text, row3Col1Text, row4Col1Text};
        col2Texts = new TextView[]{row1Col2Text, row2Col2Text, row3Col2Text, row4Col2Text};

        hidden1Line = findViewById(R.id.content_hidden1_line);
        hidden1Layout = findViewById(R.id.content_hidden1_ll);
        hidden2Line = findViewById(R.id.content_hidden2_line);
        hidden2Layout = findViewById(R.id.content_hidden2_ll);
    }

    /**
     * Any touch reaching the activity closes it and is reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.finish();
        return true;
    }

    /**
     * Codes 6 to 11 map to titleIndex 0 to 5. Codes 6 and 7 show two and three rows, and 8 to 11
     * show all four. Each content1 entry describes a draw, and the content2 entry at the same
     * index says whether it wins.
     */
    private void showRuleExamples(int ruleCode){
        switch (ruleCode){
            case 6:
                fillExamples(new String[]{"开奖号包含3", "开奖号不包含3"},
                        new String[]{"中奖", "不中"}, 0, 2);
                break;
            case 7:
                fillExamples(new String[]{"开奖号包含3和4", "333或444", "开奖号不同时包含3和4"},
                        new String[]{"中奖", "不中", "不中"}, 1, 3);
                break;
            case 8:
                fillExamples(new String[]{"345", "334、335、344、345、355、445", "333、444、555", "如347"},
                        new String[]{"中奖", "中奖", "中奖", "不中"}, 2, 4);
                break;
            case 9:
                fillExamples(new String[]{"345、346、356、456",
                                "3456中任意2位组成的对子开奖号，如335、446", "333、444、555、666", "如348"},
                        new String[]{"中奖", "中奖", "中奖", "不中"}, 3, 4);
                break;
            case 10:
                fillExamples(new String[]{"345、346、347、356、357、367、456、457、467、567",
                                "34567中任意2位组成的对子开奖号，如335、447", "333、444、555、666、777", "如349"},
                        new String[]{"中奖", "中奖", "中奖", "不中"}, 4, 4);
                break;
            case 11:
                fillExamples(new String[]{"345、346、347、348、356、357、358、367、368、378、456、457" +
                        "、458、467、468、478、567、568、578、678", "345678中任意2位组成的对子开奖号，如336、558",
                        "333、444、555、666、777、888", "如389"},
                        new String[]{"中奖", "中奖", "中奖", "不中"}, 5, 4);
                break;
        }
    }

    /**
     * content1 and content2 need at least rowNum entries, and titleIndex must be 0 to 5. Example:
     * code 9 gives titleIndex 3 and rowNum 4. Both hidden rows are shown, the title uses the
     * fourth numeral, the bet reads 3456, and rows 0 to 3 are written.
     */
    private void fillExamples(String[] content1, String[] content2, int titleIndex, int rowNum){
        // The hidden1 views hold the third row and the hidden2 views the fourth; any rowNum other
        // than 2 or 3 shows both.
        if(rowNum == 2){
            hidden1Line.setVisibility(View.GONE);
            hidden1Layout.setVisibility(View.GONE);
            hidden2Line.setVisibility(View.GONE);
            hidden2Layout.setVisibility(View.GONE);
        }else if(rowNum == 3){
            hidden1Line.setVisibility(View.VISIBLE);
            hidden1Layout.setVisibility(View.VISIBLE);
            hidden2Line.setVisibility(View.GONE);
            hidden2Layout.setVisibility(View.GONE);
        }else {
            hidden1Line.setVisibility(View.VISIBLE);
            hidden1Layout.setVisibility(View.VISIBLE);
            hidden2Line.setVisibility(View.VISIBLE);
            hidden2Layout.setVisibility(View.VISIBLE);
        }
        titleView.setText(String.format(titleFormat, chineseNumbers[titleIndex]));
        betNumberView.setText(betNumbers[titleIndex]);
        for (int i = 0; i < rowNum; i++){
            col1Texts[i].setText(content1[i]);
            styleResult(col2Texts[i], content2[i]);
        }
    }

    /**
     * Only the exact win string gets the red colour and the win icon on the left. Every other
     * value, null included, gets grey with the not-win icon.
     */
    private void styleResult(TextView target, String result){
        if("中奖".equals(result)){
            target.setText(Html.fromHtml("<font color='#cb2323'>" + result + "</font>"));
            Drawable drawable = getResources().getDrawable(R.drawable.klpk_win);
            target.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{
            target.setText(Html.fromHtml("<font color='#898989'>" + result + "</font>"));
            Drawable drawable = getResources().getDrawable(R.drawable.klpk_not_win);
            target.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

}
