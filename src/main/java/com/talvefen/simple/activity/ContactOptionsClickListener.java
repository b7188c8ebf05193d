/*
 * Acts on the choice made in the contact options dialog that OrgContactOptionsTask builds, with
 * the list position selecting the action. Every branch reads MainChat_Activity state through
 * task.owner.activity: selectedNode for the person, and currentPerson and currentMobile, which the
 * loadPerson lookup run before the dialog is expected to have set. Positions 0 to 5 show the
 * profile, open a chat, add a frequent contact, call, text and email; any other position does
 * nothing.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talvefen.simple.activity.item.UserInfoActivity;

class ContactOptionsClickListener implements android.widget.AdapterView.OnItemClickListener {
    ContactOptionsClickListener(OrgContactOptionsTask optionsTask, Dialog dialog)
    {
        task = optionsTask;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The dialog closes first, so it also closes for positions that do nothing.
        dialog.dismiss();
        switch (i)
        {
        default:
            return;

        case 0:
        {
            Intent intent = new Intent(task.owner.activity.context, UserInfoActivity.class);
            intent.putExtra("to", task.owner.activity.selectedNode.getPerson().getName());
            task.owner.activity.startActivity(intent);
            return;
        }

        case 1:
            // Comparing the node's name with myJid stops a chat with oneself; a toast is shown
            // instead.
            if (task.owner.activity.selectedNode.getPerson().getName().equals(task.owner.activity.myJid))
            {
                Toast.makeText(task.owner.activity.context, "不能跟自己对话", Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                task.owner.activity.openChat(task.owner.activity.selectedNode.getPerson().getName(), task.owner.activity.selectedNode.getPerson().getDisplayName(), task.owner.activity.selectedNode.isChecked());
                return;
            }

        // If the name is already a saved contact, a toast is shown and nothing is added. Otherwise
        // AddContactThread reloads contactList in the background and posts message 4.
        case 2:
            if (com.talvefen.simple.activity.storage.LocalDataDao.hasContact(task.owner.activity.context, task.owner.activity.selectedNode.getPerson().getName()))
            {
                Toast.makeText(task.owner.activity.context, "该常用联系人已添加！", Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                // Saves activity.currentPerson, the stored record loadPerson read, not selectedNode's person.
                com.talvefen.simple.activity.storage.LocalDataDao.saveContact(task.owner.activity.context, task.owner.activity.currentPerson);
                (new AddContactThread(this)).start();
                return;
            }

        case 3:
            // No call is placed unless isGlobalPhoneNumber accepts currentMobile; ACTION_CALL
            // dials at once instead of opening the dialer.
            if (!PhoneNumberUtils.isGlobalPhoneNumber(task.owner.activity.currentMobile))
            {
                Toast.makeText(task.owner.activity.context, "没号码是不能打电话的！", Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel://")).append(task.owner.activity.currentMobile).toString()));
                task.owner.activity.startActivity(intent1);
                return;
            }

        case 4:
            // Unlike calling, an unaccepted number still opens messaging, with a bare smsto: URI
            // that names no recipient.
            Uri uri = PhoneNumberUtils.isGlobalPhoneNumber(task.owner.activity.currentMobile) ? Uri.parse((new StringBuilder("smsto:")).append(task.owner.activity.currentMobile).toString()) : Uri.parse("smsto:");
            Intent intent2 = new Intent("android.intent.action.SENDTO", uri);
            task.owner.activity.startActivity(intent2);
            return;

        case 5:
            // The email address is appended as is; the CC, subject and body extras start empty,
            // and the chooser lets the user pick a mail app.
            Uri uri1 = Uri.parse((new StringBuilder("mailto:")).append(task.owner.activity.currentPerson.getEmail()).toString());
            Intent intent3 = new Intent("android.intent.action.SENDTO", uri1);
            intent3.putExtra("android.intent.extra.CC", new String[0]);
            intent3.putExtra("android.intent.extra.SUBJECT", "");
            intent3.putExtra("android.intent.extra.TEXT", "");
            task.owner.activity.startActivity(Intent.createChooser(intent3, "发送邮件..."));
            return;
        }
    }

    final OrgContactOptionsTask task;
    private final Dialog dialog;
}
