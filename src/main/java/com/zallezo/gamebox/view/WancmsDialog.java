/*
 * An AlertDialog with a title, one input field and cancel/ok buttons, built from its own layout in
 * onCreate. Button clicks are forwarded to a ClickListenerInterface, and ok passes the trimmed
 * field text. Helpers show and hide the soft keyboard. A static weak reference to the last created
 * dialog lets the static closeKeyboard reach it without keeping it alive.
 */
package com.zallezo.gamebox.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.R;

import java.lang.ref.WeakReference;

/**
 * One-field input dialog of the user page. Type 2 asks for a new nickname; text, when given,
 * fills the field first.
 */
public class WancmsDialog extends AlertDialog implements View.OnClickListener {

    // The dialog shown last, for the static closeKeyboard().
    private static WeakReference<WancmsDialog> current;

    /**
     * Must be set through setClicklistener before a button is pressed, since onClick calls it
     * without a null check.
     */
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private String text;
    private int type;
    /**
     * Null until onCreate runs, so showKeyboard needs the dialog created first; hideKeyboard
     * checks for null.
     */
    private EditText et_input;

    public interface ClickListenerInterface {
        public void doCancel();

        public void doBind(String username);
    }

    public WancmsDialog(Context context, String text, int type) {
        super(context);
        this.context = context;
        this.text = text;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wancms, null);
        TextView title = (TextView) view.findViewById(R.id.wancms_title);
        et_input = (EditText) view.findViewById(R.id.wancms_et_input);
        // Any other type keeps the title and hint from the layout.
        if (type == 2) {
            title.setText("修改昵称");
            et_input.setHint("请输入新昵称");
        }
        if (text != null) {
            et_input.setText(text);
        }
        view.findViewById(R.id.wancms_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.wancms_btn_ok).setOnClickListener(this);
        setContentView(view);
        // Set only once the content is built. The weak reference lets a dismissed dialog be
        // collected.
        current = new WeakReference<>(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wancms_btn_cancel:
                clickListenerInterface.doCancel();
                break;
            case R.id.wancms_btn_ok:
                // trim strips surrounding whitespace, so "  ab " arrives as "ab".
                clickListenerInterface.doBind(et_input.getText().toString().trim());
                break;
        }
    }

    public void showKeyboard() {
        // Posted, so focus and the keyboard request run on a later turn of the message queue,
        // after the current layout pass.
        et_input.post(new Runnable() {
            @Override
            public void run() {
                et_input.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token is null once it is detached, so the field is used only while it
        // is in a window.
        if (et_input != null && et_input.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        }
        // Also hides from the activity's own window, for a keyboard opened there.
        if (context instanceof Activity) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of the dialog shown last.
     */
    public static void closeKeyboard() {
        WancmsDialog dialog = current == null ? null : current.get();
        if (dialog != null) {
            dialog.hideKeyboard();
        }
        // Cleared after each call, so a second call does nothing until another dialog is created.
        current = null;
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
