/*
 * Dialog with two modes that share the same three fields and buttons. Type 2 changes the password:
 * the phone field takes the old password and the code field the new one. Any other type binds a
 * phone with phone, SMS code and password. onCreate sets the labels for the mode, and every click
 * goes to the listener given by setClicklistener.
 */
package com.zallezo.gamebox.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.R;

/**
 * Account dialog of the safety screen. Type 1 binds a phone: phone, SMS code (with its "get code"
 * button) and a password. Type 2 changes the password: the old password goes out as the first
 * value of doBind, the new one as the second, and the third is empty.
 */
public class BindDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Called on every button click, so it must be set before the dialog is shown.
     */
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    /**
     * 2 means change password; any other value means bind a phone.
     */
    private int type;
    private EditText et_phone, et_identify_code, et_password;
    private Button btn_get_identifycode;

    public interface ClickListenerInterface {
        public void doCancel();

        public void doBind(String phone, String et_identify_code, String et_password);

        public void getCode(String phone, Button btn_get_identifycode);
    }

    /**
     * Only the mode is stored here; the fields stay null until onCreate runs when the dialog is
     * first shown.
     */
    public BindDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind, null);
        TextView title = (TextView) view.findViewById(R.id.bind_title);
        et_phone = (EditText) view.findViewById(R.id.bind_et_phone);
        et_identify_code = (EditText) view.findViewById(R.id.bind_et_code);
        et_password = (EditText) view.findViewById(R.id.bind_et_password);
        btn_get_identifycode = (Button) view.findViewById(R.id.bind_btn_code);
        // Type 2 reuses the first two fields for the old and new password and hides the code
        // button and the third field.
        if (type == 2) {
            title.setText("修改密码");
            et_phone.setHint("请输入原密码");
            // The password variation masks what is typed.
            et_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_identify_code.setHint("请输入新密码");
            et_identify_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // GONE removes both views from the layout; this mode never reads the third field.
            btn_get_identifycode.setVisibility(View.GONE);
            et_password.setVisibility(View.GONE);
        } else {
            title.setText("绑定手机");
            et_phone.setHint("请输入手机号");
            et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
            et_identify_code.setHint("请输入验证码");
            et_identify_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Attached in both modes; in type 2 the button is hidden and cannot be clicked.
        btn_get_identifycode.setOnClickListener(this);
        view.findViewById(R.id.bind_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.bind_btn_ok).setOnClickListener(this);
        // The inflated view replaces the standard AlertDialog content.
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_btn_code:
                // The button is passed on so the receiver can change it after asking for a code.
                clickListenerInterface.getCode(et_phone.getText().toString().trim(), btn_get_identifycode);
                break;
            case R.id.bind_btn_cancel:
                // Cancel does not close the dialog itself; the listener decides.
                clickListenerInterface.doCancel();
                break;
            case R.id.bind_btn_ok:
                // Type 2 sends an empty third value because its field is hidden.
                String password = type == 2 ? "" : et_password.getText().toString().trim();
                clickListenerInterface.doBind(et_phone.getText().toString().trim(),
                        et_identify_code.getText().toString().trim(), password);
                break;
        }
    }

    /**
     * Focuses the first field and asks for the soft keyboard; may be called from any thread.
     */
    public void showKeyboard() {
        // Posting runs the focus and keyboard request on the view's UI thread. It needs onCreate
        // to have run first, since et_phone is null before that.
        et_phone.post(new Runnable() {
            @Override
            public void run() {
                et_phone.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT requests the keyboard without forcing it.
                imm.showSoftInput(et_phone, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
