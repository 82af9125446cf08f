/*
 * Shows a share dialog with four share icons and a cancel text and forwards each tap to a
 * caller-supplied ClickListenerInterface. onCreate inflates the layout with the constructor's
 * context, wires every tappable view to this dialog's onClick, then installs the view as content;
 * onClick maps the tapped view's id to one interface method. setClicklistener must be called
 * before any tap, since onClick invokes the stored listener directly.
 */
package com.zallezo.gamebox.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallezo.gamebox.R;

public class InvateDialog extends AlertDialog implements View.OnClickListener {

    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private ImageView socialize_imageview_qq,socialize_imageview_qqzone,socialize_imageview_wechat,socialize_imageview_wechatzone;
    private TextView tv_cancel;

    /**
     * One callback per tappable view; nothing in this class dismisses the dialog, so callers close
     * it themselves when needed.
     */
    public interface ClickListenerInterface {
        public void doQQShare();
        public void doQQZoneShare();
        public void doWechatShare();
        public void doWechatZonehare();
        public void doCancel();
    }

    /**
     * The context is kept for inflating the layout in onCreate; themeResId is passed to
     * AlertDialog.
     */
    public InvateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout root's own layout_ attributes are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invate, null);
        socialize_imageview_qq=(ImageView) view.findViewById(R.id.socialize_imageview_qq);
        socialize_imageview_qqzone=(ImageView) view.findViewById(R.id.socialize_imageview_qqzone);
        socialize_imageview_wechat=(ImageView) view.findViewById(R.id.socialize_imageview_wechat);
        socialize_imageview_wechatzone=(ImageView) view.findViewById(R.id.socialize_imageview_wechatzone);
        socialize_imageview_qq.setOnClickListener(this);
        socialize_imageview_qqzone.setOnClickListener(this);
        socialize_imageview_wechat.setOnClickListener(this);
        socialize_imageview_wechatzone.setOnClickListener(this);

        tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // Replaces AlertDialog's default content with this view once all listeners are attached.
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through with no effect; each listed id calls exactly one callback.
        switch (v.getId()){
            case R.id.socialize_imageview_qq:
                clickListenerInterface.doQQShare();
                break;
            case R.id.socialize_imageview_qqzone:
                clickListenerInterface.doQQZoneShare();
                break;
            case R.id.socialize_imageview_wechat:
                clickListenerInterface.doWechatShare();
                break;
            case R.id.socialize_imageview_wechatzone:
                clickListenerInterface.doWechatZonehare();
                break;
            case R.id.tv_cancel:
                clickListenerInterface.doCancel();
                break;
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
