/*
 * Builds three AlertDialogs: update, comment and prompt. Each reports the user's choice to the
 * caller through a callback. The update dialog hands its own views over so the caller can show
 * download progress in them.
 */
package com.zallezo.gamebox.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.myinterface.ICallBack;

public class DialogUtil {

    /**
     * Called after the user accepts; from then on the receiver drives the bar and the text and
     * must dismiss the dialog.
     */
    public interface UpdateBack {
        void onOkClick(ProgressBar progressBar, AlertDialog alertDialog, TextView textView);
    }

    /**
     * Receives the trimmed text, which may be empty.
     */
    public interface CommentBack {
        void onOkClick(String contentText);
    }

    /**
     * New-version dialog. "立即更新" swaps the buttons for a progress bar (max 10000) and a status
     * text and hands both to the caller, which drives them and dismisses the dialog.
     */
    public static void updateDialog(Context context, String text, final UpdateBack updateBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        // Not cancelable, so the back key and outside taps do not close it; only the cancel button
        // or the caller can.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        ((TextView) view.findViewById(R.id.update_content)).setText(text);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        final TextView status = (TextView) view.findViewById(R.id.update_status);
        final View buttons = view.findViewById(R.id.update_buttons);
        // Cancel closes the dialog without calling updateBack.
        view.findViewById(R.id.update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the buttons stops a second tap on either one once the update has begun.
                buttons.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                status.setText("等待");
                // The views are visible before the hand-off, so the receiver can update them at
                // once.
                updateBack.onOkClick(progressBar, dialog, status);
            }
        });
        dialog.show();
    }

    /**
     * Comment input; "发表" hands the text to the caller.
     */
    public static void showCommentDialog(Activity activity, final CommentBack commentBack) {
        final EditText editText = new EditText(activity);
        editText.setHint("说点什么吧...");
        editText.setMinLines(3);
        // The cancel button has no listener; it only closes the dialog, and commentBack is not
        // called.
        new AlertDialog.Builder(activity)
                .setTitle("发表评论")
                .setView(editText)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank input arrives as an empty string; the dialog closes after the
                        // click in either case.
                        commentBack.onOkClick(editText.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Prompt with an ok button and, unless onlyOk, a cancel button.
     */
    public static void popupWarmPromptDialog(Activity activity, boolean onlyOk, String title, String message,
                                             String okText, final ICallBack callBack) {
        // The dialog cannot be cancelled, so the user must press a button; callBack must be
        // non-null because every button calls it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onOkClick();
                    }
                });
        // With onlyOk there is no cancel button, so onCancel is never called.
        if (!onlyOk) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onCancel();
                }
            });
        }
        builder.show();
    }
}
