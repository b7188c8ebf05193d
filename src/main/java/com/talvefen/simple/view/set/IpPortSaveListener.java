/*
 * Saves the server settings typed into NSOptionsView and then closes the view. The IP, port and
 * voice IP must all be non-empty; otherwise a toast asks for them and nothing is stored. Each new
 * IP, port or non-empty domain is added to the view's option store. The values then go to the
 * "IPPort" SaveUserStore, the static AppConfig fields and MainApplication before the view
 * finishes.
 */
package com.talvefen.simple.view.set;

import android.view.View;
import android.widget.Toast;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.util.AppConfig;

import net.yunxiaoyuan.pocket.teacher.R;

class IpPortSaveListener implements View.OnClickListener {
    final NSOptionsView view;

    IpPortSaveListener(NSOptionsView view) {
        this.view = view;
    }

    public void onClick(View v) {
        String ip = this.view.ipInput.getText().toString();
        String port = this.view.portInput.getText().toString();
        String domain = this.view.domainInput.getText().toString();
        // voiceIp is written to the view before validation, so it holds the typed text even when
        // the save is refused.
        this.view.voiceIp = this.view.voiceInput.getText().toString();

        if (ip.length() > 0 && port.length() > 0
                && this.view.voiceIp.length() > 0) {
            // The has-checks keep repeated saves from adding duplicate entries to the store.
            if (!this.view.store.hasIp(ip)) {
                this.view.store.insertIp(ip);
            }
            if (!this.view.store.hasPort(port)) {
                this.view.store.insertPort(port);
            }
            if (domain.length() > 0 && !domain.equals("")
                    && !this.view.store.hasDomain(domain)) {
                this.view.store.insertDomain(domain);
            }

            SaveUserStore userStore = new SaveUserStore(this.view, "IPPort");
            userStore.setIp(ip);
            // Integer.valueOf throws NumberFormatException if the port text is not a whole number,
            // after the store inserts above have already run.
            userStore.setPort(Integer.valueOf(port));
            userStore.setDomain(domain);
            userStore.setVoiceIp(this.view.voiceIp);
            AppConfig.host = ip;
            AppConfig.port = Integer.valueOf(port);
            AppConfig.domain = domain;
            AppConfig.voiceHost = this.view.voiceIp;
            ((MainApplication) this.view.getApplication()).setHost(AppConfig.host);
            ((MainApplication) this.view.getApplication()).setPort(AppConfig.port);
            ((MainApplication) this.view.getApplication()).setDomain(AppConfig.domain);
            this.view.finish();

        } else {
            Toast.makeText(this.view.getApplicationContext(),this.view
                    .getResources().getString(R.string.set_ip_port_noempty).toString(),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
