/*
 * Guards one piece-count input on the group-buy creation page. onTextChanged calls updatePaidMoney
 * for empty or numeric text. afterTextChanged removes the last character from non-numeric text.
 * When guaranteed plus bought pieces exceed a positive total, it also shows the allowed maximum
 * for this input and removes the last character.
 */
package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.ToastUtils;

public class PieceLimitTextWatcher implements TextWatcher {
    
    final CreateGroupBuyActivity activity;
    
    private EditText editText;

    public PieceLimitTextWatcher(CreateGroupBuyActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            try {
                Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                String content = "";
                if (s.length() > 1) {
                    // A single invalid character leaves an empty field, while longer text loses
                    // only its last character, so "12a" becomes "12".
                    content = s.toString().substring(0, s.length() - 1);
                }
                editText.setText(content);
                editText.setSelection(editText.getText().length());
                return;
            }
        }
        if (activity.totalPieces > 0
                && activity.guaranteePieces + activity.createrBuyPieces > activity.totalPieces) {
            // the number of pieces is more than totalPieces
            int maxAvailable = activity.totalPieces;
            if (editText == activity.boughtPiecesInput) {
                maxAvailable = activity.totalPieces - activity.guaranteePieces;
            } else if (editText == activity.guaranteedPiecesInput) {
                maxAvailable = activity.totalPieces - activity.createrBuyPieces;
            }
            ToastUtils.showToast(activity, activity.getString(R.string.no_more_than) + maxAvailable
                    + activity.getString(R.string.piece));
            String content = "";
            if (s.length() > 1) {
                content = s.toString().substring(0, s.length() - 1);
            }
            editText.setText(content);
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            try {
                Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
        }
        // TextWatcher calls this before afterTextChanged, so the paid amount is recalculated even
        // when the edit is then trimmed. The trimming setText starts another round of callbacks.
        activity.updatePaidMoney();
    }

}
