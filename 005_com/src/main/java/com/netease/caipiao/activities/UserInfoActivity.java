/*
 * Lets the user fill in or edit real name, nickname, ID number and mobile. onCreate loads the
 * session's UserInfo into the fields and locks each non-empty one. It hides the OK and Cancel
 * buttons when every field is locked. On OK, all four fields must be non-empty; locked ones are
 * then sent as null to either editUserInfo or fillUserInfo, depending on the session's hasInfo
 * flag. The response callback updates the session and persists it on success, or when the info
 * already exists.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.UserInfoRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.UserInfoResponse;
import com.netease.caipiao.types.UserInfo;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.DialogUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;

public class UserInfoActivity extends BaseActivity implements
        View.OnClickListener, LotteryRequestListener
{
    private TextView realNameView;
    private TextView mobileView;
    private EditText nickNameEdit;
    private TextView personalIdView;
    private ViewFlipper contentPanel;
    private UserInfo userInfo;
    /**
     * Copied from the session in onCreate; it picks both the title and which request OK sends.
     */
    private boolean hasInfo;
    private String promoter=null;
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ok:
            {
                String realName =realNameView.getText().toString();
                String nickName=nickNameEdit.getText().toString();
                String personalId = personalIdView.getText().toString();
                String mobile = mobileView.getText().toString();
                // Checks run in order name, nickname, ID, mobile; the first empty field shows its
                // toast and stops.
                if (StringUtil.isEmpty(realName))
                {
                    ToastUtil.show(this, getString(R.string.register_real_name_empty));
                    return;
                }
                // A locked field still passes the empty check with its loaded text, but is then
                // sent as null. For example, a locked name and an editable nickname send
                // realName=null with the typed nickname.
                if(!realNameView.isEnabled())
                	realName=null;
                
                if(StringUtil.isEmpty(nickName))
                {
                	ToastUtil.show(this, getString(R.string.register_nick_name_empty));
                    return;
                }
                if(!nickNameEdit.isEnabled())
                    nickName=null;
                
                if (StringUtil.isEmpty(personalId))
                {
                    ToastUtil.show(this, getString(R.string.register_personal_id_empty));
                    return;
                }
                if (!personalIdView.isEnabled())
                    personalId = null;
                
                if (StringUtil.isEmpty(mobile))
                {
                    ToastUtil.show(this, getString(R.string.register_mobile_empty));
                    return;
                }
                if (!mobileView.isEnabled())
                    mobile = null;
                
                if (hasInfo)
                {
                    UserInfoRequest request = new UserInfoRequest();
                    DialogUtil.getInstance().showProgress(this, getString(R.string.edit_my_info), false);
                    request.setListener(this);
                    request.editUserInfo(realName, nickName, personalId, mobile, false);
                } else
                {                	
                	UserInfoRequest request=new UserInfoRequest();
                	DialogUtil.getInstance().showProgress(this, getString(R.string.fill_user_info), false);
                	request.setListener(this);
                	// Only the fill path sends the text of the promoter view, which is looked up
                	// at click time.
                	request.fillUserInfo(realName, nickName, personalId, mobile, ((TextView)findViewById(R.id.promoter)).getText().toString());
                }
                
                break;
            }
            case R.id.cancel:
            {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        realNameView = (TextView) findViewById(R.id.real_name);
        mobileView = (TextView) findViewById(R.id.mobile);
        nickNameEdit = (EditText) findViewById(R.id.nick_name);
        personalIdView = (TextView) findViewById(R.id.personal_id);
        contentPanel = (ViewFlipper) findViewById(R.id.content_panel);
        hasInfo = AppContext.getInstance().getUserSession().isHavingInfo();
        if (!hasInfo)
        {
            setTitle(R.string.fill_user_info);
        } else
        {
            setTitle(R.string.edit_my_info);
        }
        userInfo=AppContext.getInstance().getUserSession().getUserInfo();
        // stays true while any field is still editable
        boolean editFlag=true;
        // With no UserInfo, editFlag stays true and every field stays empty and editable.
        if(userInfo!=null)
        {
            realNameView.setText(userInfo.getName());
            // Only a non-empty name sets editFlag to false; any later empty field sets it back to
            // true. For example, a name and mobile with an empty ID end up with editFlag true.
            if(!StringUtil.isEmpty(userInfo.getName()))
            {
            	realNameView.setEnabled(false);
                editFlag=false;
            } else {
                editFlag=true;
            }
            mobileView.setText(userInfo.getMobile());
        	if(!StringUtil.isEmpty(userInfo.getMobile()))
        		mobileView.setEnabled(false);
        	else{
                editFlag=true;
            }
            personalIdView.setText(userInfo.getId());
        	if(!StringUtil.isEmpty(userInfo.getId()))
        		personalIdView.setEnabled(false);
        	else{
                editFlag=true;
            }
        	if(!StringUtil.isEmpty(userInfo.getNickName()))
        	{
        		nickNameEdit.setText(userInfo.getNickName());
        		nickNameEdit.setEnabled(false);
        		nickNameEdit.setFocusable(false);
        	}
        	else{
        		nickNameEdit.setEnabled(true);
        		nickNameEdit.setFocusable(true);
                editFlag = true;
        	}
        }
        // The buttons are hidden but keep their listeners, which are attached just below either
        // way.
        if (!editFlag) {
            findViewById(R.id.ok).setVisibility(View.INVISIBLE);
            findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
            TextView tvInfo = (TextView)findViewById(R.id.tv_info);
            if (tvInfo != null) {
                tvInfo.setText("如需修改身份信息,请在电脑登录网页版更改");
            }
        }
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        showLeftButton();
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response)
    {
        // Responses whose type is not 1 are ignored.
        if (response.getResponseType() == 1)
        {
            UserInfoResponse vaResponse = (UserInfoResponse) response;
            if (response.isSuccessful())
            {
                UserSession session = AppContext.getInstance().getUserSession();
                if(userInfo == null){
                	userInfo = new UserInfo();
                }
                // The saved UserInfo is built from the current view text, including locked fields,
                // not from the values that were sent.
                userInfo.setId(personalIdView.getText().toString());
                userInfo.setMobile(mobileView.getText().toString());
                userInfo.setName(realNameView.getText().toString());
                userInfo.setNickName(nickNameEdit.getText().toString());
                
                session.setHavingInfo(true);
                session.setUserInfo(userInfo);
                ((Lottery) getApplication()).persistSession();
                finish();
            } else if (vaResponse.isInfoExisting())
            {
            	AppContext.getInstance().getUserSession().setHavingInfo(true);
                ((Lottery) getApplication()).persistSession();
                finish();
            } else if(StringUtil.isEmpty(response.getResultDesc())){
                ToastUtil.show(this, getString(R.string.user_info_failed));
            }
        }

    }

}
