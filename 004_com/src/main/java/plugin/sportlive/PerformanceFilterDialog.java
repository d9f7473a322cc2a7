/*
 * Shows a centered dialog in which the user edits a PerformanceFilterModel: league scope, place
 * scope and a limit of 10, 15 or 20. Each choice button writes to the model at once and recolors
 * its group, giving the chosen button the active color. The model is marked when handed in and
 * again on confirm, and reset on every dismissal, whether by cancel, confirm or the back key;
 * confirm marks before dismissing, so its reset runs after the mark. setFilterModel must come
 * before show or any click, and setListener before confirm.
 */
package plugin.sportlive;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.PerformanceFilterModel;

public class PerformanceFilterDialog implements DialogInterface.OnDismissListener,
        View.OnClickListener {

    /**
     * The caller's own model object is stored rather than a copy, so edits made here change it
     * directly.
     */
    private PerformanceFilterModel filterModel;
    private Dialog diog;

    private Button allLeagueBtn;
    private Button thisLeagueBtn;

    private Button allPlaceBtn;
    private Button thisPlaceBtn;

    private Button tenBtn;
    private Button fifteenBtn;
    private Button twentyBtn;

    private Context context;

    /**
     * Colors are read once from resources at construction; the active color marks the selected
     * button in each group.
     */
    private int activeBtnColor;
    private int normalBtnColor;

    private FilterConfirmListener confirmListener;

    public PerformanceFilterDialog(Context context) {
        this.context = context;
        activeBtnColor = this.context.getResources().getColor(R.color.tc_red);
        normalBtnColor = this.context.getResources().getColor(R.color.tc_default);

        diog = new Dialog(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.performance_filter_panel, null);
        diog.setContentView(view);

        diog.setOnDismissListener(this);

        // The cancel button, the confirm button and all seven choice buttons route to this
        // object's onClick.
        view.findViewById(R.id.bt_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_yes).setOnClickListener(this);

        allLeagueBtn = (Button) view.findViewById(R.id.all_league);
        allLeagueBtn.setOnClickListener(this);

        thisLeagueBtn = (Button) view.findViewById(R.id.this_league);
        thisLeagueBtn.setOnClickListener(this);

        allPlaceBtn = (Button) view.findViewById(R.id.all_place);
        allPlaceBtn.setOnClickListener(this);

        thisPlaceBtn = (Button) view.findViewById(R.id.this_place);
        thisPlaceBtn.setOnClickListener(this);

        tenBtn = (Button) view.findViewById(R.id.ten);
        tenBtn.setOnClickListener(this);

        fifteenBtn = (Button) view.findViewById(R.id.fifteen);
        fifteenBtn.setOnClickListener(this);

        twentyBtn = (Button) view.findViewById(R.id.twenty);
        twentyBtn.setOnClickListener(this);

        diog.setCancelable(true);
        Window dialogWindow = diog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();


        // The dialog width is the screen width less 20dp, and its height wraps the content.
        DisplayMetrics d = context.getApplicationContext().getResources().getDisplayMetrics();
        int deselfWidth = d.widthPixels;

        lp.width = deselfWidth - SportUtils.dpToPx(context, 20);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

    }

    /**
     * Marks the model when it is handed in, before any edits made in the dialog.
     */
    public void setFilterModel(PerformanceFilterModel model) {
        model.mark();
        this.filterModel = model;
    }

    public void setListener(FilterConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Cancel and confirm return after dismissing; the choice buttons break and leave the dialog
     * open, so more options can be changed before confirming.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                diog.dismiss();
                return;
            // mark comes before onConfirm and dismiss; dismissing triggers onDismiss, which resets
            // the model after this mark.
            case R.id.bt_yes:
                filterModel.mark();
                confirmListener.onConfirm();
                diog.dismiss();
                return;
            case R.id.all_league:
                filterModel.setFilterLeauge(false);
                allLeagueBtn.setTextColor(activeBtnColor);
                thisLeagueBtn.setTextColor(normalBtnColor);
                break;
            case R.id.this_league:
                filterModel.setFilterLeauge(true);
                allLeagueBtn.setTextColor(normalBtnColor);
                thisLeagueBtn.setTextColor(activeBtnColor);
                break;
            case R.id.all_place:
                filterModel.setFilterPlace(false);
                allPlaceBtn.setTextColor(activeBtnColor);
                thisPlaceBtn.setTextColor(normalBtnColor);
                break;
            case R.id.this_place:
                filterModel.setFilterPlace(true);
                allPlaceBtn.setTextColor(normalBtnColor);
                thisPlaceBtn.setTextColor(activeBtnColor);
                break;
            case R.id.ten:
                filterModel.setLimit(10);
                tenBtn.setTextColor(activeBtnColor);
                fifteenBtn.setTextColor(normalBtnColor);
                twentyBtn.setTextColor(normalBtnColor);
                break;
            case R.id.fifteen:
                filterModel.setLimit(15);
                tenBtn.setTextColor(normalBtnColor);
                fifteenBtn.setTextColor(activeBtnColor);
                twentyBtn.setTextColor(normalBtnColor);
                break;
            case R.id.twenty:
                filterModel.setLimit(20);
                tenBtn.setTextColor(normalBtnColor);
                fifteenBtn.setTextColor(normalBtnColor);
                twentyBtn.setTextColor(activeBtnColor);
                break;

        }

    }

    /**
     * Recolors every button from the model before showing, since edits from an earlier opening may
     * have been reset; a limit other than 10, 15 or 20 leaves all three limit buttons in the
     * normal color.
     */
    public void show() {
        if (filterModel.isFilterLeauge()) {
            allLeagueBtn.setTextColor(normalBtnColor);
            thisLeagueBtn.setTextColor(activeBtnColor);
        } else {
            allLeagueBtn.setTextColor(activeBtnColor);
            thisLeagueBtn.setTextColor(normalBtnColor);
        }

        if (filterModel.isFilterPlace()) {
            allPlaceBtn.setTextColor(normalBtnColor);
            thisPlaceBtn.setTextColor(activeBtnColor);
        } else {
            allPlaceBtn.setTextColor(activeBtnColor);
            thisPlaceBtn.setTextColor(normalBtnColor);
        }

        tenBtn.setTextColor(colorForLimit(10));
        fifteenBtn.setTextColor(colorForLimit(15));
        twentyBtn.setTextColor(colorForLimit(20));

        diog.show();
    }

    private int colorForLimit(int limit) {
        return filterModel.getLimit() == limit ? activeBtnColor : normalBtnColor;
    }

    /**
     * Runs on every dismissal, including cancel and the back key allowed by setCancelable(true).
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        filterModel.reset();
    }
}
