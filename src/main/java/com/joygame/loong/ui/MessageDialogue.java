package com.joygame.loong.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galvoria.loong.LoongActivity;

public class MessageDialogue {

    /**
     * Shows a message with an OK button on the game's activity; onOk may be null.
     */
    public static void openSystemMsg(String title, String msg, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(LoongActivity.instance)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }
}
