/*
 * Runs the rebate application screen for one game account. startSelf packs the account name, time,
 * game id, addition flag and amount into the launching Intent, and implement binds the views and
 * reads those extras back under the same keys. The account name and amount are shown read-only.
 * One button asks NetWork for the latest recharged role and pre-fills the zone, role name and role
 * ID fields. The submit button validates those fields and sends them, together with the Intent
 * values, through NetWork, reporting the outcome in a toast.
 */
package com.zallezo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.RebateBean;
import com.zallezo.gamebox.domain.RebateUserInfo;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;

import java.util.List;

import okhttp3.Request;

/**
 * 申请返利页面
 */
public class RebateInfoActivity extends WishesBaseActivity implements View.OnClickListener{

    private TextView toolbarTitle,toolbarMore,number,ptb,tvCustomerQq;
    private ImageView toolbarImage;
    private EditText editZone,editRoleName,editRoleId,etBeiZhu;
    private Button applyRebate,mBtnGetInfo,service_btn_qq;
    private ConstraintLayout searchLayout;
    private RebateBean mBean;
    /**
     * Set only from the launching Intent in implement, so each is null when the matching extra is
     * absent; addition decides whether the role ID is required.
     */
    private String gid,time,addition,money,userName;
    private LinearLayout llUserId;


    /**
     * The extra keys here must stay identical to those read back in implement, or the screen
     * starts with null account, game and amount values.
     */
    public static void startSelf(Context mContext,String userName,String timeStr,String gid,String addition,String money){
        Intent intent = new Intent(mContext,RebateInfoActivity.class);
        intent.putExtra("time",timeStr);
        intent.putExtra("userName",userName);
        intent.putExtra("gid",gid);
        intent.putExtra("addition",addition);
        intent.putExtra("money",money);
        mContext.startActivity(intent);
    }

    @Override
    protected void implement() {
        // Applies a white toolbar and then restyles the shared toolbar views, with a black title
        // and a back icon that finish() handles in onClick.
        APPUtil.settoolbar(getWindow(), this,R.color.common_white);
        toolbarTitle=(TextView)findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.rebate_apply);
        toolbarTitle.setTextColor(getResources().getColor(R.color.common_black));
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarImage=findViewByIdSelf(R.id.toolbar_image_left);
        toolbarImage.setImageResource(R.mipmap.black_back);
        toolbarImage.setOnClickListener(this);
        applyRebate=(Button)findViewById(R.id.button_rebate_commit);
        applyRebate.setOnClickListener(this);
        editZone=(EditText)findViewByIdSelf(R.id.rebate_info_zone);
        editRoleName=(EditText)findViewById(R.id.rebate_info_role_name);
        editRoleId=(EditText)findViewById(R.id.rebate_info_role_id);
        number=(TextView)findViewById(R.id.text_rebate_apply_account);
        ptb=(TextView)findViewById(R.id.text_rebate_apply_ptb);
        etBeiZhu=(EditText)findViewById(R.id.rebate_info_beizhu);
        tvCustomerQq=(TextView)findViewById(R.id.tv_customer_qq);
        tvCustomerQq.setText(MyApplication.customer_server_qq);
        service_btn_qq=(Button)findViewById(R.id.service_btn_qq);
        service_btn_qq.setOnClickListener(this);
        mBtnGetInfo=findViewByIdSelf(R.id.rebate_info_recharge);
        mBtnGetInfo.setOnClickListener(this);
        // Extras are read only after every view is bound, because the next lines write into number
        // and ptb.
        Intent intent = getIntent();
        time=intent.getStringExtra("time");
        userName=intent.getStringExtra("userName");
        gid=intent.getStringExtra("gid");
        addition=intent.getStringExtra("addition");
        money=intent.getStringExtra("money");
        number.setText(userName);
        ptb.setText(money);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.rebate_info_recharge:
                //点击充值  发送请求，获取最近充值角色信息
                Toast.makeText(this,"如获取信息不正确，请手动填写！",Toast.LENGTH_SHORT).show();
                // Looks up the role by the same userName and gid that submitInfo later sends. A
                // non-null response overwrites whatever the user typed, while an error or null
                // response leaves the fields as they are for manual entry.
                NetWork.getInstance().getRebateUserInfo(userName, gid, new OkHttpClientManager.ResultCallback<RebateUserInfo>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(RebateUserInfo response) {
                        if (response!=null){
                            editRoleName.setText(response.getRolename());
                            editZone.setText(response.getZonename());
                            editRoleId.setText(response.getRoleid());
                        }
                    }
                });

                break;
            case R.id.button_rebate_commit:
                submitInfo();
                break;
            case R.id.service_btn_qq:
                DealServiceActivity.startSelf(this);
                break;
        }
    }
    //提交申请
    private void submitInfo(){
        // Validation stops at the first empty field, in the order zone, role name, then role ID,
        // so only one toast shows per tap.
        String zoneStr=editZone.getText().toString();
        String roleNameStr=editRoleName.getText().toString();
        String roldIdStr=editRoleId.getText().toString();
        String beiZhuStr=etBeiZhu.getText().toString();
        if (TextUtils.isEmpty(zoneStr)){
            Toast.makeText(this,"区服信息为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(roleNameStr)){
            Toast.makeText(this,"角色名为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The role ID is mandatory only when addition is exactly "1". For example, "0" or a null
        // addition lets an empty ID through, and the constant-first equals cannot throw on null.
        if ("1".equals(addition)){
            if (TextUtils.isEmpty(roldIdStr)){
                Toast.makeText(this,"角色ID为空",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Arguments go in the order userName, gid, time, zone, role ID, role name, remark, so role
        // ID comes before role name here, unlike the field order above.
        NetWork.getInstance().submitRebateInfo(userName, gid, time, zoneStr, roldIdStr, roleNameStr, beiZhuStr, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The exception's message is shown as-is, with no fallback text.
                Toast.makeText(RebateInfoActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                Toast.makeText(RebateInfoActivity.this,response.getB(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_rebate_info;
    }

    /**
     * Never called and has no body.
     */
    private void refreshTTB() {

    }

    /****************************************
     功能描述：	跳转到QQ 交流群
     输入参数：	@param key
     后期处理：	无
     *****************************************/
    public boolean joinQQGroup(String key) {
        // The key is appended unescaped to a fixed URI. If no installed app handles it,
        // startActivity throws, the catch shows a toast, and the method returns false instead of
        // true.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(this,"未安装手机qq",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Walks every installed package and returns true on the first case-insensitive match with
     * either of the two names. It returns false for a null list or when nothing matches.
     */
    public boolean isQQClientAvailable(Context context) {//判断手机是否安装QQ客户端
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
