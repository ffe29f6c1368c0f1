/*
 * Shows a non-cancelable update prompt with two buttons, and logs the choice as an analytics
 * event. One button declines and the other opens an update link. The constructor only stores the
 * flags and text; views are looked up and wired in onCreate, so bindViews must run after
 * setContentView. When forceUpdate is set, either button ends the app process after its action.
 */
package com.jalvavo.music.dialogs.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvavo.music.utils.ChannelUtils;
import com.obveria.music.R;

import java.util.HashMap;
import java.util.Map;

import music.base.app.AppExitHandler;
import music.commonlibrary.analytics.Analytics;

public class UpdateDialog extends Dialog implements View.OnClickListener{

    private TextView createButton;
    private TextView cancelButton;
    private TextView summaryText;

    protected Context context;

    /**
     * When true, both buttons end the process after acting; when false, declining just dismisses
     * and updating only opens the link.
     */
    private boolean forceUpdate ;
    private int version;
    private String url;
    private String message;

    public UpdateDialog(Context context, int theme , boolean forceUpdate, int version, String url, String message) {
        super(context, theme);
        this.context = context;
        this.forceUpdate = forceUpdate;
        this.version = version;
        this.url = url;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindViews();
    }

    /**
     * Assumes the dialog_update layout is already the content view, since findViewById looks the
     * buttons up in it. An empty or null message keeps whatever summary text the layout defines.
     */
    public void bindViews() {
        createButton = findViewById(R.id.dialog_create);
        cancelButton = findViewById(R.id.dialog_cancel);
        summaryText = findViewById(R.id.dialog_summary);

        createButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(message)){
            summaryText.setText(message);
        }

        // Together these leave the two buttons as the only way out: neither the back key nor an
        // outside touch closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.dialog_cancel:
                Map<String, String> params = new HashMap<>();
                // Type 0 marks a decline and type 1 an update under the same event name; version
                // is sent as its decimal text, e.g. 42 becomes "42".
                params.put("type", "0");
                params.put("version", "" + version);
                Analytics.logEvent("dialog_enforce_update", params);
                dismiss();
                if (forceUpdate) {
                    // prepareExit is called before killProcess because nothing in this method runs
                    // after the kill.
                    AppExitHandler.prepareExit();
                    Process.killProcess(Process.myPid());
                }
                break;

            case R.id.dialog_create:
                if (forceUpdate) {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("type", "1");
                    params2.put("version", "" + version);
                    Analytics.logEvent("dialog_enforce_update", params2);
                    // An empty or null url falls back to a fixed store page, so the update button
                    // always opens some link.
                    if (!TextUtils.isEmpty(url)){
                        ChannelUtils.openUrl(context,url);
                        AppExitHandler.prepareExit();
                        Process.killProcess(Process.myPid());
                    }else {
                        ChannelUtils.openUrl(context,"https://play.google.com/store/apps/details?id=com.obveria.music");
                        AppExitHandler.prepareExit();
                        Process.killProcess(Process.myPid());
                    }
                }else {
                    if (!TextUtils.isEmpty(url)){
                        ChannelUtils.openUrl(context,url);
                    }else {
                        ChannelUtils.openUrl(context,"https://play.google.com/store/apps/details?id=com.obveria.music");
                    }
                }
                break;
        }

    }

    private int getLayoutId() {
        return R.layout.dialog_update;
    }
}
